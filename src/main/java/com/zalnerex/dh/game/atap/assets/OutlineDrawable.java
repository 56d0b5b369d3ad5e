/*
 * Draws a region as a partial cut-out whose extent follows an angle, writing up to twelve textured
 * vertices into one float array and handing the first pieceCount quads to a batch. draw() turns
 * negative sizes into mirror scales, then rebuildPath() recomputes the geometry only when its
 * inputs or the scale changed, so the same array is reused between draws. Each vertex takes five
 * floats: position x and y, a color at slot 2 written only by setPackedColor(), then texture u and
 * v. The tint and rotation accessors only store and return their fields.
 */
package com.zalnerex.dh.game.atap.assets;

import c.a.a.w.m;

import com.badlogic.gdx.graphics.g2d.o;

/**
 * Drawable that draws a texture region {@link o} only up to a given angle, as a slice swept around its centre from
 * {@link #startAngle}. The slice is built from up to three quads of triangles fanning out from the centre.
 */
public class OutlineDrawable implements c.a.a.z.a.l.g {
	private float originX, originY;
	/**
	 * Three quads of four vertices at five floats each; draw() sends pieceCount * 20 floats, so a
	 * one-piece slice uses only the first 20.
	 */
	private final float vertices[] = new float[60];
	/**
	 * Forces the next rebuildPath() to recompute even when its arguments match the cached ones;
	 * draw() sets it when the mirror scale flips, because the cache comparison does not include
	 * scale.
	 */
	private boolean dirty = true;
	private m region;
	private int pieceCount = 0;
	/**
	 * Added to the angle passed to draw() before the edge direction is computed in rebuildPath().
	 */
	private float startAngle = 270;
	private float scaleX = 1;
	private float scaleY = 1;
	private float tintRed = 0f;
	private float tintGreen = 0f;
	private float tintBlue = 0f;
	private float tintAlpha = 0f;
	private float width, height;
	private float rotation = 0;
	private float pivotX = 0f;
	private float paddingX, paddingY;
	private float angle;
	private float regionX, regionY, regionRight, regionTop;
	private float regionWidth, regionHeight;

	public OutlineDrawable(o region) {
		this.region = region.e();
		this.regionX = region.f();
		this.regionY = region.h();
		this.regionRight = region.g();
		this.regionTop = region.i();
		this.regionWidth = regionRight - regionX;
		this.regionHeight = regionTop - regionY;
		// Size used by drawRotated(); each rebuildPath() replaces it with the size of that draw.
		this.width = region.b();
		this.height = region.a();

		setColor(c.a.a.w.b_2.e);
	}

	public void setColor(c.a.a.w.b_2 color) {
		setPackedColor(color.b());
	}

	@Override
	public void b(float tintRed) {
		this.tintRed = tintRed;
	}

	@Override
	public void c(float tintBlue) {
		this.tintBlue = tintBlue;
	}

	@Override
	public void d(float tintGreen) {
		this.tintGreen = tintGreen;
	}

	@Override
	public float e() {
		return tintGreen;
	}

	@Override
	public float f() {
		return tintAlpha;
	}

	/** Sets the color of this drawable from a packed float. */
	public void setPackedColor(float color) {
		float[] vertices = this.vertices;
		// All twelve vertices get the color, including those beyond pieceCount, so a color set
		// once still holds after the piece count changes.
		for (int i = 0; i < 12; i++)
			vertices[i * 5 + 2] = color;
	}

	@Override
	public float h() {
		return tintRed;
	}

	private final void addVertex(float[] vertices, int idx, float x, float y) {
		// v runs opposite to y: y = originY gives regionY + regionHeight and y = originY + height
		// gives regionY. u runs with x, so a point halfway across gives regionX + regionWidth / 2.
		float v = regionY + regionHeight * (1 - (y - originY) / height);
		float u = regionX + regionWidth * ((x - originX) / width);
		writeVertex(vertices, idx, x, y, u, v);
	}

	@Override
	public float c() {
		return rotation;
	}

	@Override
	public float d() {
		return pivotX;
	}

	@Override
	public void e(float tintAlpha) {
		this.tintAlpha = tintAlpha;
	}

	@Override
	public void f(float pivotX) {
		this.pivotX = pivotX;
	}

	@Override
	public float g() {
		return tintBlue;
	}

	private final void writeVertex(float[] vertices, int idx, float x, float y, float u, float v) {
		// With scale -1 the point is mirrored about originX + paddingX (or originY + paddingY);
		// with scale 1 it is written unchanged.
		vertices[idx] = originX + paddingX + (x - originX - paddingX) * scaleX;
		vertices[idx + 1] = originY + paddingY + (y - originY - paddingY) * scaleY;
		vertices[idx + 3] = u;
		vertices[idx + 4] = v;
	}

	protected void rebuildPath(float originX, float originY, float width, float height, float angle, float regionX, float regionY,
			float regionRight, float regionTop) {
		// Skips the rebuild when nothing marked the geometry dirty and the position, size, angle
		// and region bounds it compares all match the last build.
		if (!dirty && this.originX == originX && this.originY == originY && this.angle == angle && this.width == width
				&& this.height == height && this.regionX == regionX && this.regionTop == regionTop && this.regionRight == regionRight
				&& this.regionTop == regionTop)
			return;

		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.angle = angle;
		this.regionX = regionX;
		this.regionY = regionY;
		this.regionRight = regionRight;
		this.regionTop = regionTop;

		float width2 = width * 0.5f;
		float height2 = height * 0.5f;

		float xMax = originX + width;
		float yMax = originY + height;

		float centerX = originX + width2;
		float centerY = originY + height2;

		// x1 and y1, taken from the summed angle, give a direction from the centre that is then
		// stretched until it reaches the box edge.
		float x1 = com.badlogic.gdx.math.h.c(startAngle + angle);
		float y1 = com.badlogic.gdx.math.h.e(angle + startAngle);

		float x1Scale, y1Scale;

		// A zero component would divide by zero, so its scale is made huge and the other axis
		// decides.
		if (x1 != 0) {
			x1Scale = java.lang.Math.abs(width2 / x1);
		} else {
			x1Scale = 100000000;
		}

		if (y1 != 0) {
			y1Scale = java.lang.Math.abs(height2 / y1);
		} else {
			y1Scale = 100000000;
		}

		// The smaller scale reaches the nearer edge first. With width2 = height2 = 50, x1 = 0.6,
		// y1 = 0.8: x1Scale = 83.3, y1Scale = 62.5, so the point becomes (37.5, 50) on the top or
		// bottom edge; x1Scale < y1Scale instead puts it on a side edge.
		float min = java.lang.Math.min(x1Scale, y1Scale);
		x1 = min * x1;
		y1 = min * y1;

		// Vertex 1 is the bottom middle in both branches below.
		addVertex(vertices, 5, centerX, originY);

		// Non-negative x1: quad 0 covers the whole left half, and the following quads, built
		// around the centre, cover part of the right half.
		if (x1 >= 0) {
			addVertex(vertices, 3 * 5, originX, yMax);
			addVertex(vertices, 0, centerX, yMax);
			addVertex(vertices, 2 * 5, originX, originY);

			addVertex(vertices, 6 * 5, centerX, centerY);
			addVertex(vertices, 7 * 5, centerX, yMax);

			if (x1Scale < y1Scale) {
				addVertex(vertices, 4 * 5, xMax, yMax);
				addVertex(vertices, 5 * 5, xMax, centerY + y1);
				pieceCount = 2;
			} else {
				if (y1 > 0) {
					addVertex(vertices, 5 * 5, centerX + x1, yMax);
					// This vertex lies on the same top edge as vertices 5 and 7, so the quad
					// collapses to a triangle from the centre to that edge segment.
					addVertex(vertices, 4 * 5, centerX + x1 * 0.5f, yMax);
					pieceCount = 2;
				} else {
					// Point on the bottom right: quad 1 fills the whole right half and quad 2 adds
					// a wedge from the centre to the bottom edge between centerX + x1 and xMax.
					addVertex(vertices, 4 * 5, xMax, yMax);
					addVertex(vertices, 5 * 5, xMax, originY);

					addVertex(vertices, 11 * 5, centerX, centerY);
					addVertex(vertices, 8 * 5, xMax, originY);
					addVertex(vertices, 9 * 5 + 5, centerX + x1, originY);
					addVertex(vertices, 9 * 5, centerX + x1 * 0.5f, originY);
					pieceCount = 3;
				}
			}
		} else {
			// Negative x1: the edge point lies in the left half, so only one or two quads are
			// built, each using the centre.
			addVertex(vertices, 0, centerX, centerY);

			if (x1Scale < y1Scale) {
				addVertex(vertices, 2 * 5, originX, originY);
				addVertex(vertices, 3 * 5, originX, centerY + y1);
				pieceCount = 1;
			} else {
				// y1 < 0 puts the point on the bottom edge; otherwise it is on the top edge and a
				// second quad is added along the top up to centerX + x1.
				if (y1 < 0) {
					addVertex(vertices, 3 * 5, centerX + x1, originY);
					addVertex(vertices, 2 * 5, centerX + x1 * 0.5f, originY);
					pieceCount = 1;
				} else {
					addVertex(vertices, 3 * 5, originX, yMax);
					addVertex(vertices, 2 * 5, originX, originY);

					addVertex(vertices, 5 * 5, centerX, centerY);

					addVertex(vertices, 6 * 5, originX, yMax);
					addVertex(vertices, 7 * 5, centerX + x1 * 0.5f, yMax);
					addVertex(vertices, 4 * 5, centerX + x1, yMax);
					pieceCount = 2;
				}
			}
		}

		// Cleared only after all vertices are written, so the next draw with unchanged inputs
		// reuses them.
		dirty = false;
	}

	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float width, float height, float angle) {
		float newScaleX = 1f, newScaleY = 1f;
		// A negative size is drawn mirrored: the size is made positive and that axis gets scale
		// -1.
		if (width < 0) {
			newScaleX = -1f;
			width = -width;
		}
		if (height < 0) {
			newScaleY = -1f;
			height = -height;
		}
		if (newScaleX != scaleX || newScaleY != scaleY) {
			scaleX = newScaleX;
			scaleY = newScaleY;
			dirty = true;
		}

		rebuildPath(x, y, width, height, angle, regionX, regionY, regionRight, regionTop);
		batch.a(region, vertices, 0, pieceCount * 4 * 5);
	}

	public void drawRotated(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float angle) {
		// Uses the size stored by the last draw, or the region size from the constructor before
		// any draw.
		draw(batch, x, y, width, height, angle);
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float width, float height) {
		// Uses the angle stored by the last rebuild, so the slice keeps the previous explicit
		// angle.
		draw(batch, x, y, width, height, angle);
	}

	@Override
	public void a(float rotation) {
		this.rotation = rotation;
	}
}
