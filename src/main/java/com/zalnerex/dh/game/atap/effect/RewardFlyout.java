/*
 * Plays a reward effect on a SkillAttack, in one of two modes. showGold sends two or three gold
 * coins along quadratic Bezier curves from an enemy to a fixed point near the top of the screen,
 * and adds the gold once every coin has landed. show, showItem and showLabel route to showItems,
 * which makes one to three item icons hop out of the enemy along short curves and then bob until
 * they fade. The showX calls only set up state; draw reads the inherited elapsed timer on each
 * frame to move the icons, and calls endSkill when the effect is over.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class RewardFlyout extends SkillAttack {
	// 'G' flies gold coins to the counter; any other value pops item icons out of the enemy
	char direction = 71;
	/**
	 * Gold amount to credit; it is added to the gold bar only in the frame when the last coin
	 * lands.
	 */
	double reward;
	Bezier<Vector2> firstPath;
	Image firstIcon;
	/**
	 * Per-coin landing flags; the group of fields that follows holds the curve, icon, sampled
	 * position and three control points for each of the three curve slots.
	 */
	boolean firstArrived = false;
	Vector2 firstPos = new Vector2();
	Vector2 firstStartPoint = new Vector2();
	Vector2 firstMidPoint;
	Vector2 firstEndPoint;
	Bezier<Vector2> secondPath;
	Image secondIcon;
	boolean secondArrived = false;
	Vector2 secondPos = new Vector2();
	Vector2 secondStartPoint = new Vector2();
	Vector2 secondMidPoint;
	Vector2 secondEndPoint;
	Bezier<Vector2> thirdPath;
	Image thirdIcon;
	boolean thirdArrived = false;
	Vector2 thirdPos = new Vector2();
	Vector2 thirdStartPoint = new Vector2();
	Vector2 thirdMidPoint;
	Vector2 thirdEndPoint;
	/**
	 * Item icons are created lazily on first use and kept, so later shows only swap their
	 * drawable.
	 */
	Image mainIcon = null;
	Image secondaryIcon = null;
	Image tertiaryIcon = null;
	/**
	 * False during the hop along the curve and true during the bobbing that follows.
	 */
	boolean phaseDone = false;
	boolean rising = false;
	boolean mirrored = false;
	/**
	 * Number of switches between rising and falling; the effect ends at 3, or at 5 for special
	 * items.
	 */
	int bobCount = 0;
	boolean hasSecondary = false;
	boolean hasTertiary = false;
	/**
	 * Number of icons in the current item show: 1 for the main icon plus one for each non-null
	 * extra.
	 */
	int stackCount = 0;
	/**
	 * Passed to Image.draw as the parent alpha, so lowering it fades the item icons.
	 */
	float iconScale = 0.0F;
	boolean special = false;
	boolean hasLabel = false;
	/**
	 * Text queued by showLabel; showItems uses it once and then clears it, so a later show has no
	 * label unless one is queued again.
	 */
	String pendingLabel = "";
	Label amountLabel;
	/**
	 * One-shot overrides from showLabel for the main icon's end x and end y; showItems sets them
	 * back to zero after use.
	 */
	float offsetX = 0.0F;
	float flipOffset = 0.0F;
	/**
	 * Set only after showItems has built every path, so draw never shows items with stale or unset
	 * curves.
	 */
	boolean ready = false;

	/**
	 * The three gold coin images are built once and reused on every showGold call.
	 */
	public RewardFlyout() {
		// Curves and control-point vectors are allocated once and overwritten with set on each
		// show, so no new points are made per reward.
		this.firstPath = new Bezier<>();
		this.firstIcon = null;
		this.secondPath = new Bezier<>();
		this.secondIcon = null;
		this.thirdPath = new Bezier<>();
		this.thirdIcon = null;
		this.firstMidPoint = new Vector2();
		this.firstEndPoint = new Vector2();
		this.secondMidPoint = new Vector2();
		this.secondEndPoint = new Vector2();
		this.thirdMidPoint = new Vector2();
		this.thirdEndPoint = new Vector2();
		this.firstIcon = new Image(UiHelper.loadAtlasByName("icon").findRegion("gold"));
		this.firstIcon.setSize(38.0F, 38.0F);
		this.secondIcon = new Image(UiHelper.loadAtlasByName("icon").findRegion("gold"));
		this.secondIcon.setSize(38.0F, 38.0F);
		this.thirdIcon = new Image(UiHelper.loadAtlasByName("icon").findRegion("gold"));
		this.thirdIcon.setSize(38.0F, 38.0F);
	}

	// Two or three coins fly along curves from the enemy to the gold counter at the top
	public void showGold(Enemy enemy, double gold) {
		// Resets every per-run flag and the timer; without this a reused instance would start
		// already finished or with coins marked as landed.
		this.direction = 71;
		this.reward = gold;
		this.firstArrived = false;
		this.secondArrived = false;
		this.thirdArrived = false;
		this.finished = false;
		this.hasSecondary = false;
		this.hasTertiary = false;
		this.elapsed = 0.0F;
		this.stackCount = 1;
		// The effect is centred on the enemy, less 15 px. For bounds x 100, width 60, the start x
		// is 100 + 30 - 15 = 115.
		this.setPosition(enemy.getBounds().x + enemy.getBounds().width / 2.0F - 15.0F,
				enemy.getBounds().y + enemy.getBounds().height / 2.0F - 15.0F);
		// Every coin ends at x 222, 90 px below the design height, and passes through a control
		// point halfway up.
		float endY = (float) (GameAssets.designHeight - 90);
		float midY = (endY + this.getY()) / 2.0F;
		this.firstStartPoint.set(this.getX(), this.getY());
		// The first coin bows 80 to 120 px to the right and the second by the same range to the
		// left, so the two curves spread apart.
		this.firstMidPoint.set(this.getX() + MathUtils.random(80, 120), midY);
		this.firstEndPoint.set(222.0F, endY);
		this.firstPath.set(new Vector2[] { this.firstStartPoint, this.firstMidPoint, this.firstEndPoint });
		this.secondStartPoint.set(this.getX(), this.getY());
		this.secondMidPoint.set(this.getX() - MathUtils.random(80, 120), midY);
		this.secondEndPoint.set(222.0F, endY);
		this.secondPath.set(new Vector2[] { this.secondStartPoint, this.secondMidPoint, this.secondEndPoint });
		// Half the time a third coin flies. Otherwise it is marked as landed at once, so the
		// arrival check in draw waits only for two coins.
		if (MathUtils.randomBoolean()) {
			this.thirdStartPoint.set(this.getX(), this.getY());
			// random(10, 10) always gives 10, so the third coin's curve stays close to a straight
			// line.
			this.thirdMidPoint.set(this.getX() - MathUtils.random(10, 10), midY);
			this.thirdEndPoint.set(222.0F, endY);
			this.thirdPath.set(new Vector2[] { this.thirdStartPoint, this.thirdMidPoint, this.thirdEndPoint });
		} else {
			this.thirdArrived = true;
		}

	}

	/**
	 * Region names beginning with itemBox get 45 px, tiki gets 60 px and anything else gets 36 px;
	 * the size is set both when the image is created and when its region changes.
	 */
	public void setMainIcon(String name) {
		if (this.mainIcon == null) {
			this.mainIcon = new Image(UiHelper.loadAtlasByName("icon").findRegion(name));
			if (name.startsWith("itemBox")) {
				this.mainIcon.setSize(45.0F, 45.0F);
			} else if (name.startsWith("tiki")) {
				this.mainIcon.setSize(60.0F, 60.0F);
			} else {
				this.mainIcon.setSize(36.0F, 36.0F);
			}
		} else if (!this.mainIcon.getName().equals(name)) {
			this.mainIcon.setDrawable(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").findRegion(name)));
			if (name.startsWith("itemBox")) {
				this.mainIcon.setSize(45.0F, 45.0F);
			} else if (name.startsWith("tiki")) {
				this.mainIcon.setSize(60.0F, 60.0F);
			} else {
				this.mainIcon.setSize(36.0F, 36.0F);
			}
		}

		// The name remembers which region is shown, so it is only reloaded on change
		this.mainIcon.setName(name);
	}

	/**
	 * A null name leaves hasSecondary false, as reset by showItems, so a missing extra icon is
	 * neither drawn nor moved. The size is set only when the image is created.
	 */
	public void setSecondaryIcon(String name) {
		if (name != null) {
			if (this.secondaryIcon == null) {
				this.secondaryIcon = new Image(UiHelper.loadAtlasByName("icon").findRegion(name));
				this.secondaryIcon.setSize(36.0F, 36.0F);
			} else if (!this.secondaryIcon.getName().equals(name)) {
				this.secondaryIcon.setDrawable(
						new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").findRegion(name)));
			}

			this.secondaryIcon.setName(name);
			this.hasSecondary = true;
			// Called once per show after stackCount has been reset to 1, so a secondary icon
			// brings the count to 2.
			++this.stackCount;
		}
	}

	public void setTertiaryIcon(String name) {
		if (name != null) {
			if (this.tertiaryIcon == null) {
				this.tertiaryIcon = new Image(UiHelper.loadAtlasByName("icon").findRegion(name));
				this.tertiaryIcon.setSize(36.0F, 36.0F);
			} else if (!this.tertiaryIcon.getName().equals(name)) {
				this.tertiaryIcon.setDrawable(
						new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").findRegion(name)));
			}

			this.tertiaryIcon.setName(name);
			this.hasTertiary = true;
			++this.stackCount;
		}
	}

	/**
	 * Always passes the same side value, 82, which is neither the gold value 71 nor the 76 that
	 * draw checks for.
	 */
	public void show(Enemy enemy, boolean mirror, String primaryIcon, String secondaryIcon, String tertiaryIcon) {
		this.showItems(enemy, (char) 82, mirror, primaryIcon, secondaryIcon, tertiaryIcon);
	}

	// Item icons hop out of the enemy along a curve, then bob a few times and fade out
	public void showItems(Enemy enemy, char side, boolean mirror, String primaryIcon, String secondaryIcon,
			String tertiaryIcon) {
		// Cleared first so that draw skips this instance while its paths are being rebuilt.
		this.ready = false;
		this.hasSecondary = false;
		this.hasTertiary = false;
		this.stackCount = 1;
		this.direction = side;
		this.elapsed = 0.0F;
		this.bobCount = 0;
		this.finished = false;
		this.phaseDone = false;
		this.rising = true;
		this.iconScale = 1.0F;
		this.special = false;
		this.hasLabel = false;
		// Special items, and any show with a label, bob five times instead of three.
		if (primaryIcon.equals("phoenixItem") || primaryIcon.equals("rubyStone")) {
			this.special = true;
		}

		// The label is created once with the info style and then only gets new text.
		if (this.pendingLabel.length() > 0) {
			this.hasLabel = true;
			this.special = true;
			if (this.amountLabel == null) {
				this.amountLabel = new Label(this.pendingLabel, UiHelper.getInfoStyle());
			}

			this.amountLabel.setText(this.pendingLabel);
			this.pendingLabel = "";
		}

		// The icons must be set before the paths are laid out, because stackCount and hasSecondary
		// decide how the main icon moves.
		this.setMainIcon(primaryIcon);
		this.setSecondaryIcon(secondaryIcon);
		this.setTertiaryIcon(tertiaryIcon);
		this.mirrored = mirror;
		// The main icon starts at the enemy's bottom edge, centred for a 36 px icon (x centre
		// minus 18).
		this.mainIcon.setPosition(enemy.getBounds().x + enemy.getBounds().width / 2.0F - 18.0F, enemy.getBounds().y);
		float endX;
		float midX;
		// A lone icon lands 35 px to one side, with its curve peak 20 px back toward the start.
		// For a start of (200, 300) not mirrored, the end is (165, 285) and the peak is (185,
		// 360).
		if (this.stackCount <= 1) {
			// An offset from showLabel takes priority over mirroring and puts the curve's middle
			// control point at x 0.
			if (this.offsetX > 0.0F) {
				endX = this.mainIcon.getX() + this.offsetX;
				midX = 0.0F;
				this.offsetX = 0.0F;
			} else if (this.mirrored) {
				endX = this.mainIcon.getX() + 35.0F;
				midX = endX - 20.0F;
			} else {
				endX = this.mainIcon.getX() - 35.0F;
				midX = endX + 20.0F;
			}
		} else {
			// With several icons the main one always goes to the left
			this.mirrored = false;
			endX = this.mainIcon.getX() - 35.0F;
			midX = endX + 20.0F;
		}

		// End y is 15 px below the start, and 10 px lower still when direction is 76.
		float endY = this.mainIcon.getY() - 15.0F;
		if (this.direction == 76) {
			endY -= 10.0F;
		}

		float midY = this.mainIcon.getY() + 60.0F;
		// A y offset from showLabel replaces the computed end y, including the extra drop for
		// direction 76.
		if (this.flipOffset > 0.0F) {
			endY = this.mainIcon.getY() - this.flipOffset;
			this.flipOffset = 0.0F;
		}

		this.firstStartPoint.set(this.mainIcon.getX(), this.mainIcon.getY());
		this.firstMidPoint.set(midX, midY);
		this.firstEndPoint.set(endX, endY);
		this.firstPath.set(new Vector2[] { this.firstStartPoint, this.firstMidPoint, this.firstEndPoint });
		// The secondary icon always lands 35 px to the right, opposite the main icon, which the
		// else branch above forces to the left.
		if (this.hasSecondary) {
			this.secondaryIcon.setPosition(enemy.getBounds().x + enemy.getBounds().width / 2.0F - 18.0F,
					enemy.getBounds().y);
			float secondEndX = this.secondaryIcon.getX() + 35.0F;
			float secondMidX = secondEndX - 20.0F;
			float secondEndY = this.secondaryIcon.getY() - 15.0F;
			if (this.direction == 76) {
				secondEndY -= 10.0F;
			}

			float secondMidY = this.secondaryIcon.getY() + 60.0F;
			this.secondStartPoint.set(this.secondaryIcon.getX(), this.secondaryIcon.getY());
			this.secondMidPoint.set(secondMidX, secondMidY);
			this.secondEndPoint.set(secondEndX, secondEndY);
			this.secondPath.set(new Vector2[] { this.secondStartPoint, this.secondMidPoint, this.secondEndPoint });
			// The tertiary icon's control points share its start x, so it only hops up and back
			// down in place.
			if (this.hasTertiary) {
				this.tertiaryIcon.setPosition(enemy.getBounds().x + enemy.getBounds().width / 2.0F - 18.0F,
						enemy.getBounds().y);
				float thirdX = this.tertiaryIcon.getX();
				float thirdEndY = this.tertiaryIcon.getY() - 15.0F;
				if (this.direction == 76) {
					thirdEndY -= 10.0F;
				}

				float thirdMidY = this.tertiaryIcon.getY() + 60.0F;
				this.thirdStartPoint.set(this.tertiaryIcon.getX(), this.tertiaryIcon.getY());
				this.thirdMidPoint.set(thirdX, thirdMidY);
				this.thirdEndPoint.set(thirdX, thirdEndY);
				this.thirdPath.set(new Vector2[] { this.thirdStartPoint, this.thirdMidPoint, this.thirdEndPoint });
			}
		}

		this.ready = true;
	}

	/**
	 * Picks the landing side at random for a single icon with no extras.
	 */
	public void showItem(Enemy enemy, String primaryIcon) {
		this.show(enemy, MathUtils.randomBoolean(), primaryIcon, null, null);
	}

	/**
	 * The text must be queued before show, because showItems reads pendingLabel during setup.
	 */
	public void showLabel(Enemy enemy, String primaryIcon, String text) {
		this.pendingLabel = text;
		this.show(enemy, MathUtils.randomBoolean(), primaryIcon, null, null);
	}

	/**
	 * offset and yOffset take effect only when greater than zero, and are consumed by this show.
	 */
	public void showLabel(Enemy enemy, boolean mirror, String primaryIcon, String text, float offset,
			float yOffset) {
		this.pendingLabel = text;
		this.offsetX = offset;
		this.flipOffset = yOffset;
		this.show(enemy, mirror, primaryIcon, null, null);
	}

	@Override
	public void draw(Batch batch, float deltaTime) {
		// The superclass draws first; the rest of this method is skipped once finished is set.
		super.draw(batch, deltaTime);
		if (!this.finished) {
			float arrivalDist;
			// Gold coins are handled here; any other direction value is an item show.
			if (this.direction == 71) {
				if (!this.firstArrived) {
					// The curve is sampled at t = elapsed * 1.2 and the nearest t is read back,
					// so a coin counts as arrived at t ≥ 1, about 0.83 s after start (elapsed
					// 0.5 gives t = 0.6).
					this.firstPos = this.firstPath.valueAt(this.firstPos, this.elapsed * 1.2F);
					arrivalDist = this.firstPath.approximate(this.firstPos);
					// approximate gives the point's progress from start to end, limited to 0..1,
					// so it reaches 1 once the sample is at or past the end of the curve.
					if (arrivalDist >= 1.0F) {
						this.firstArrived = true;
					} else {
						this.firstIcon.setPosition(this.firstPos.x, this.firstPos.y);
						this.firstIcon.draw(batch, deltaTime);
					}
				}

				if (!this.secondArrived) {
					this.secondPos = this.secondPath.valueAt(this.secondPos, this.elapsed * 1.2F);
					arrivalDist = this.secondPath.approximate(this.secondPos);
					if (arrivalDist >= 1.0F) {
						this.secondArrived = true;
					} else {
						this.secondIcon.setPosition(this.secondPos.x, this.secondPos.y);
						this.secondIcon.draw(batch, deltaTime);
					}
				}

				if (!this.thirdArrived) {
					this.thirdPos = this.thirdPath.valueAt(this.thirdPos, this.elapsed * 1.2F);
					arrivalDist = this.thirdPath.approximate(this.thirdPos);
					if (arrivalDist >= 1.0F) {
						this.thirdArrived = true;
					} else {
						this.thirdIcon.setPosition(this.thirdPos.x, this.thirdPos.y);
						this.thirdIcon.draw(batch, deltaTime);
					}
				}

				// Gold is credited and the HUD refreshed only once, after which finished stops all
				// further drawing.
				if (this.firstArrived && this.secondArrived && this.thirdArrived) {
					if (GameState.getInstance().getGoldBar() != null) {
						GameState.getInstance().getGoldBar().addGold(this.reward);
					}

					GameState.getInstance().refreshHud();
					this.finished = true;
					this.endSkill();
				}
			} else if (this.ready) {
				// The label follows the main icon at a fixed offset of 35 px right and 4 px up.
				this.mainIcon.draw(batch, this.iconScale);
				if (this.hasLabel && this.amountLabel != null) {
					this.amountLabel.setPosition(this.mainIcon.getX() + 35.0F, this.mainIcon.getY() + 4.0F);
					this.amountLabel.draw(batch, deltaTime);
				}

				if (this.hasSecondary && this.secondaryIcon != null) {
					this.secondaryIcon.draw(batch, this.iconScale);
				}

				if (this.hasTertiary && this.tertiaryIcon != null) {
					this.tertiaryIcon.draw(batch, this.iconScale);
				}

				// While the UI is loading, icons are still drawn at their current spots but
				// neither move nor advance their bob count.
				if (!UiHelper.isLoading) {
					if (!this.phaseDone) {
						// The hop runs at 2.5 times elapsed, about twice as fast as the gold
						// flight; the extra icons move in step on their own curves.
						this.firstPos = this.firstPath.valueAt(this.firstPos, this.elapsed * 2.5F);
						arrivalDist = this.firstPath.approximate(this.firstPos);
						if (this.hasSecondary) {
							this.secondPos = this.secondPath.valueAt(this.secondPos, this.elapsed * 2.5F);
						}

						if (this.hasTertiary) {
							this.thirdPos = this.thirdPath.valueAt(this.thirdPos, this.elapsed * 2.5F);
						}

						// The hop ends when the path is 98% done or after 0.85 s; at speed 2.5, t
						// = 0.98 is reached near elapsed 0.39. elapsed is reset so the bobbing
						// timer starts from zero.
						if (!(arrivalDist >= 0.98F) && !(this.elapsed >= 0.85F)) {
							this.mainIcon.setPosition(this.firstPos.x, this.firstPos.y);
							if (this.hasSecondary && this.secondaryIcon != null) {
								this.secondaryIcon.setPosition(this.secondPos.x, this.secondPos.y);
							}

							if (this.hasTertiary && this.tertiaryIcon != null) {
								this.tertiaryIcon.setPosition(this.thirdPos.x, this.thirdPos.y);
							}
						} else {
							this.phaseDone = true;
							this.elapsed = 0.0F;
						}
					} else {
						// Bobbing: alternate short rising and falling steps, fading while rising
						if (this.rising) {
							if (this.elapsed > 0.08F) {
								this.elapsed = 0.0F;
								this.rising = false;
								++this.bobCount;
							} else {
								// Fading happens only while rising; at delta 0.016 the alpha drops
								// about 0.032 per frame.
								this.iconScale -= this.delta * 2.0F;
								float shift;
								// For direction 76 the icons drift left by a fraction of the
								// current hero's width each frame: half when the hero's animState
								// is 87, a quarter otherwise.
								if (this.direction == 76) {
									if (GameState.getInstance().getCurrentHero() != null
											&& GameState.getInstance().getCurrentHero().animState == 87) {
										shift = GameState.getInstance().getCurrentHero().width * this.delta
												/ 2.0F;
									} else {
										shift = GameState.getInstance().getCurrentHero().width * this.delta
												/ 4.0F;
									}

									this.mainIcon.setPosition(this.mainIcon.getX() - shift, this.mainIcon.getY() + 0.8F);
									if (this.hasSecondary && this.secondaryIcon != null) {
										this.secondaryIcon.setPosition(this.secondaryIcon.getX() - shift,
												this.secondaryIcon.getY() + 0.8F);
									}

									if (this.hasTertiary && this.tertiaryIcon != null) {
										this.tertiaryIcon.setPosition(this.tertiaryIcon.getX() - shift,
												this.tertiaryIcon.getY() + 0.8F);
									}
								} else {
									// Otherwise the main icon drifts 0.3 px toward its landing
									// side, the secondary icon drifts right and the tertiary icon
									// only moves up.
									float newX = this.mirrored ? this.mainIcon.getX() + 0.3F : this.mainIcon.getX() - 0.3F;
									this.mainIcon.setPosition(newX, this.mainIcon.getY() + 0.6F);
									if (this.hasSecondary && this.secondaryIcon != null) {
										this.secondaryIcon.setPosition(this.secondaryIcon.getX() + 0.3F,
												this.secondaryIcon.getY() + 0.6F);
									}

									if (this.hasTertiary && this.tertiaryIcon != null) {
										this.tertiaryIcon.setY(this.tertiaryIcon.getY() + 0.6F);
									}
								}
							}
						} else if (this.elapsed > 0.08F) {
							this.elapsed = 0.0F;
							this.rising = true;
							++this.bobCount;
						} else {
							float shift;
							if (this.direction == 76) {
								if (GameState.getInstance().getCurrentHero() != null
										&& GameState.getInstance().getCurrentHero().animState == 87) {
									shift = GameState.getInstance().getCurrentHero().width * this.delta / 2.0F;
								} else {
									shift = GameState.getInstance().getCurrentHero().width * this.delta / 4.0F;
								}

								this.mainIcon.setPosition(this.mainIcon.getX() - shift, this.mainIcon.getY() - 0.8F);
								if (this.hasSecondary && this.secondaryIcon != null) {
									this.secondaryIcon.setPosition(this.secondaryIcon.getX() - shift,
											this.secondaryIcon.getY() - 0.8F);
								}

								if (this.hasTertiary && this.tertiaryIcon != null) {
									this.tertiaryIcon.setPosition(this.tertiaryIcon.getX() - shift,
											this.tertiaryIcon.getY() - 0.8F);
								}
							} else {
								float newX = this.mirrored ? this.mainIcon.getX() + 0.3F : this.mainIcon.getX() - 0.3F;
								this.mainIcon.setPosition(newX, this.mainIcon.getY() - 0.6F);
								if (this.hasSecondary && this.secondaryIcon != null) {
									this.secondaryIcon.setPosition(this.secondaryIcon.getX() + 0.3F,
											this.secondaryIcon.getY() - 0.6F);
								}

								if (this.hasTertiary && this.tertiaryIcon != null) {
									this.tertiaryIcon.setY(this.tertiaryIcon.getY() - 0.6F);
								}
							}
						}

						// Compares the bob count with the limit on every bobbing frame, so the
						// effect ends on the frame the count reaches it.
						if (this.special) {
							if ((float) this.bobCount >= 5.0F) {
								this.finished = true;
								this.endSkill();
							}
						} else if ((float) this.bobCount >= 3.0F) {
							this.finished = true;
							this.endSkill();
						}
					}
				}
			}
		}

	}
}
