/*
 * Animates a mine scene entirely inside the draw method: a background, a spinning bucket wheel, an
 * optional winch, two lifts that climb and wrap, and a cart that moves left, stops and waits to
 * hand its ore to a lift. The lifts and the cart share fillTriggered. While it is set both lifts
 * freeze, and only once the cart has also stopped is the ore copied to whichever lift is at its
 * load height. loadMiner picks sprites and offsets from the GameState rows "miner3", "miner4" and
 * "miner5". a(float) adds nothing, so all timing comes from c.a.a.i.b.a() read during drawing.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class MineActor extends c.a.a.z.a.b_2 {
    com.badlogic.gdx.graphics.g2d.o mineBg;
    com.badlogic.gdx.graphics.g2d.l bucketWheel;
    com.badlogic.gdx.graphics.g2d.l platform;
    com.badlogic.gdx.graphics.g2d.l leftPin;
    com.badlogic.gdx.graphics.g2d.l rightPin;
    com.badlogic.gdx.graphics.g2d.l leftPin2;
    com.badlogic.gdx.graphics.g2d.l rightPin2;

    com.badlogic.gdx.graphics.g2d.l frontWheel;
    com.badlogic.gdx.graphics.g2d.l backWheel;
    com.badlogic.gdx.graphics.g2d.l mineCartBody;
    com.badlogic.gdx.graphics.g2d.l winchWheel;
    com.badlogic.gdx.graphics.g2d.o winchBase;

    com.badlogic.gdx.graphics.g2d.l cartContainer;

    com.badlogic.gdx.graphics.g2d.o coalFill;
    com.badlogic.gdx.graphics.g2d.o diamondFill;
    com.badlogic.gdx.graphics.g2d.o rockFill;


    /**
     * Drives the wheel spin and the 12-second start of the second lift; it is never reset.
     */
    float time = 0;

    float dropTimer = 0;
    float dropTimer2 = 0;

    float pinY = 0;
    float pinY2 = 0;

    float startX = 0;
    float minX = 0;
    float cartX = 0;
    float cartElapsed = 0;

    /**
     * Set when a lift reaches its load height without ore. Both lifts then hold still until the
     * cart has stopped and the ore is handed over.
     */
    boolean fillTriggered = false;

    boolean leftLoaded = false;
    boolean rightLoaded = false;
    boolean cartStopped = false;

    char[] ores = {'A', 'B', 'C'};
    char currentOre = 'A';
    char leftOre = ores[0];
    char rightOre = ores[0];

    /**
     * Seconds to mine one enhance stone at speed 1, set from GameState.getMiners().
     */
    private float spacing = 10;

    float dropOffset = 30;
    float triggerY = 141;

    public MineActor(){
        super();

        mineBg = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("object").b("mineBg"));
        bucketWheel = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("bucket_wheel"));
        platform = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("platform"));

        leftPin = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("pin"));
        rightPin = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("pin"));

        // The draw code needs the fields these calls set: "miner5" sets the second lift's
        // cartContainer and offsets, "miner4" the cart body, and "miner3" the winch.
        loadMiner("miner5");

        leftPin2 = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("pin"));
        rightPin2 = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("pin"));

        loadMiner("miner4");

        frontWheel = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("mine_cart_front_wheel"));
        backWheel = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("mine_cart_back_wheel"));

        coalFill = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("object").b("coal_fill"));
        diamondFill = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("object").b("diamond_fill"));
        rockFill = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("object").b("rock_fill"));

        loadMiner("miner3");

    }

    public float getMineDuration() {
        return spacing;
    }

    @Override
    public void a(float delta){
        super.a(delta);
    }

    public void loadMiner(String mNum){

        String[] mInfo = GameState.getInstance().getRow(mNum);

        // With no row for mNum, nothing is loaded and the fields keep their current values.
        if (mInfo == null) return;

        if (mNum.equals("miner3")){

            if (winchBase == null)
                winchBase = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("object").b("winch_machine_base"));

            // A parsed mInfo[1] of 0 or less leaves winchWheel as it was, and the draw skips it
            // while it is null.
            if (UiHelper.parseInt(mInfo[1]) > 0)
                winchWheel = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("winch_machine_wheel"));

        } else if (mNum.equals("miner4")){

            if (UiHelper.parseInt(mInfo[1]) > 0) {

                // Above 0, an existing body is kept and given the "mine_cart_body" region;
                // otherwise a new object is built with "mine_cart_body01".
                if (mineCartBody == null)
                    mineCartBody = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("mine_cart_body"));
                else
                    mineCartBody.a(UiHelper.loadAtlasByName("object").b("mine_cart_body"));

            } else mineCartBody = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("mine_cart_body01"));

        } else if (mNum.equals("miner5")){

            if (UiHelper.parseInt(mInfo[1]) > 0) {

                if (cartContainer == null)
                    cartContainer = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("container"));
                else {
                    cartContainer
                            .a(UiHelper.loadAtlasByName("object")
                                    .b("container"));
                    cartContainer.d(100, 70);
                }

                // dropOffset places the left lift's ore above pinY2, and triggerY is the load
                // height checked near the end of the draw. The "platform" variant uses 30 and 177,
                // the same height used for the right lift.
                dropOffset = 65;
                triggerY = 141;

            } else {
                cartContainer = new com.badlogic.gdx.graphics.g2d.l(UiHelper.loadAtlasByName("object").b("platform"));
                dropOffset = 30;
                triggerY = 177;
            }

        } else if (mNum.equals("miner2")){
        }

    }

    public void setMiners(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha){
        super.a(batch, parentAlpha);

        // This frame's delta is read during drawing, because a(float) adds nothing.
        float delta = c.a.a.i.b.a();

        time += delta;

        batch.a(mineBg, G(), H(), F(), s());

        // The argument falls by 15 per second of time, for example -30 at 2 s; the winch below
        // uses 30 per second.
        bucketWheel.c(-time * 15.0f);
        bucketWheel.b(G() + 570, H() + 145);
        bucketWheel.a(batch);

        if (winchWheel != null) {
            winchWheel.c(-time * 30.0f);
            winchWheel.b(G() + 450, H() + 43);
            winchWheel.a(batch);
        }

        if (winchBase != null)
            batch.a(winchBase, G() + 440, H() + 10, 80, 68);

        // The right lift climbs 15 units per second, so reaching H() + 340 takes about 22.7 s.
        // While fillTriggered is set, pinY and both pins hold still.
        if (!fillTriggered) {
            dropTimer += delta;
            pinY = H() + dropTimer * 15.0f;
            leftPin.c(-dropTimer * 50.0f);
            rightPin.c(dropTimer * 50.0f);
        }

        // At the top the lift wraps to 5 below H() and drops its ore. The -5 only lasts this frame
        // unless the lift is frozen, since the next step recomputes pinY from dropTimer.
        if (pinY >= H() + 340){
            pinY = H() - 5;
            dropTimer = 0;
            rightLoaded = false;
        }

        leftPin.b(G() + 27, pinY - 6);
        leftPin.a(batch);

        rightPin.b(G() + 65, pinY - 6);
        rightPin.a(batch);

        if (rightLoaded) {

            // Ore on the right lift sits 30 above pinY: 'A' draws coal, 'B' diamond, and anything
            // else rock.
            if (rightOre == 'A') batch.a(coalFill, G() + 15, pinY + 30, 90, 25);
            else if (rightOre == 'B') batch.a(diamondFill, G() + 15, pinY + 30, 90, 25);
            else batch.a(rockFill, G() + 15, pinY + 30, 90, 25);
        }

        platform.b(G() + 10, pinY);
        platform.a(batch);

        // second lift starts after 12 seconds
        if (time >= 12.0f) {

            // dropTimer2 starts counting only once time reaches 12, so this lift trails the first
            // by about 180 units (12 s × 15) as long as both freeze together.
            if (!fillTriggered) {
                dropTimer2 += delta;
                pinY2 = H() + dropTimer2 * 15.0f;
                leftPin2.c(-dropTimer2 * 50.0f);
                rightPin2.c(dropTimer2 * 50.0f);
            }

            if (pinY2 >= H() + 340) {
                pinY2 = H() - 5;
                dropTimer2 = 0;
                leftLoaded = false;
            }

            leftPin2.b(G() + 27, pinY2 - 6);
            leftPin2.a(batch);

            rightPin2.b(G() + 65, pinY2 - 6);
            rightPin2.a(batch);

            if (leftLoaded) {
                if (leftOre == 'A')
                    batch.a(coalFill, G() + 15, (pinY2 + dropOffset), 90, 25);
                else if (leftOre == 'B')
                    batch.a(diamondFill, G() + 15, (pinY2 + dropOffset), 90, 25);
                else batch.a(rockFill, G() + 15, (pinY2 + dropOffset), 90, 25);
            }

            cartContainer.b(G() + 10, pinY2);
            cartContainer.a(batch);

        }

        // A startX of 0 marks the first draw. The start and stop points are then fixed relative to
        // G(), 187 units apart, which at 25 units per second is about 7.5 s of travel.
        if (startX == 0){
            startX = G() + 295;
            minX = G() + 108;
            cartX = startX;

            currentOre = ores[com.badlogic.gdx.math.h.c(2)];

        } else cartElapsed += delta;

        // Once at or past minX the cart stays stopped. cartElapsed keeps growing but has no effect
        // until the handoff resets it.
        if (cartX <= minX)
            cartStopped = true;

        else if (!cartStopped) {
            cartX = startX - cartElapsed * 25.0f;

            frontWheel.c(cartElapsed * 25.0f);
            backWheel.c(cartElapsed * 25.0f);
        }

        if (currentOre == 'A')
            batch.a(coalFill, cartX + 10, H() + 205, 90, 25);

        else if (currentOre == 'B')
            batch.a(diamondFill, cartX + 10, H() + 205, 90, 25);

        else batch.a(rockFill, cartX + 10, H() + 205, 90, 25);


        mineCartBody.b(cartX, H() + 140);
        mineCartBody.a(batch);

        frontWheel.b(cartX + 30, H() + 135);
        frontWheel.a(batch);

        backWheel.b(cartX + 57, H() + 135);
        backWheel.a(batch);

        // The right lift is checked first against H() + 177, then the second lift against
        // triggerY. Either one reaching its height without ore freezes both lifts.
        if (!fillTriggered) {
            if (platform.r() >= H() + 177 && !rightLoaded) fillTriggered = true;

            else if(cartContainer.r() >= H() + triggerY && !leftLoaded)  fillTriggered = true;

        }

        // The handoff waits for both conditions. The lifts are frozen meanwhile, so the branch
        // that set fillTriggered matches again and that lift takes currentOre.
        if (fillTriggered && cartStopped) {

            //update ore
            if (platform.r() >= H() + 177 && !rightLoaded) {
                rightLoaded = true;
                rightOre = currentOre;
            } else if (cartContainer.r() >= H() + triggerY && !leftLoaded) {
                leftLoaded = true;
                leftOre = currentOre;
            }

            fillTriggered = false;
            cartStopped = false;

            // The cart then restarts from startX with a newly picked ore.
            cartX = startX;

            cartElapsed = 0;

            currentOre = ores[com.badlogic.gdx.math.h.c(2)];

        }

    }

}
