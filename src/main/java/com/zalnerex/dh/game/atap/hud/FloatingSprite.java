/*
 * Actor that wanders one animated sprite around a 720 by 900 design area. It draws from its own
 * position vector rather than the actor position. Each draw advances stateTime, calls moveRandomly
 * once to choose a target or step toward it, and mirrors the frame when the sprite faces left.
 * teleport and placeRandomly end any leg in progress.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.z.a.i;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.assets.GameAssets;

public class FloatingSprite extends c.a.a.z.a.b_2 {
    private a_2<o> frames;
    int designWidth=720;
    int designHeight=900;
    private float stateTime=0;
    private boolean facingLeft=false;
    private float moveSpeed = 0.75f;

    private q current=new q();
    private q velocity=new q();
    private q maxStep=new q();
    private q direction=new q();
    private q target=new q();

    private boolean moving = false;

    q position= new q();

    public FloatingSprite(String filename){
        float title_duration = h.c(0.047f,0.05f);
        o objectAtlas = GameAssets.assetManager.a("image/object/object.atlas", n.class).b(filename);

        // The region is cut into a 4 by 4 grid, and the loops flatten it row by row into 16
        // frames.
        o[][] tmp_title = objectAtlas.a(objectAtlas.b() / 4, objectAtlas.a() / 4);
        o[] titleAtlasTextureRegions = new o[16];
        int newIndex = 0;
        for(int i=0;i<4;i++){
            for(int j=0;j<4;j++){
                titleAtlasTextureRegions[newIndex++]=tmp_title[i][j];
                if(i==0&&j==0){
                    b(0,0,titleAtlasTextureRegions[0].b(),titleAtlasTextureRegions[0].a());
                }
            }
        }
        this.frames = new a_2<o>(title_duration, titleAtlasTextureRegions);
        a(i.disabled);
    }

    public void placeRandomly(){
        // The bounds span 100 to 570 on x and 100 to 600 on y, which is the design size minus
        // margins.
        teleport(h.a(100,designWidth-150),h.a(100,designHeight-300));
    }

    public void moveRandomly(){
        if(this.moving){
            this.current.a(this.position.c,this.position.d);
            this.direction.d(this.target);
            this.direction.e(this.current);
            this.direction.e();
            this.velocity.d(this.direction);
            this.velocity.a_7(moveSpeed);
            this.maxStep.d(this.velocity);
            // While current.a(target) exceeds maxStep.d(), current moves by maxStep. Otherwise the
            // leg ends and moving is cleared, so the next call picks a new target.
            if(this.current.a(this.target) > this.maxStep.d()){
                this.current.a_6(this.maxStep);
            }
            else{
                this.current.d(this.target);
                this.moving = false;
            }
            this.position.a(this.current.c,this.current.d);
        }
        else{
            float nextX = h.a(50,designWidth-50);
            float nextY = h.a(50,designHeight-300);
            // facingLeft is set when position.c plus half of F() lies right of the new target x.
            if(this.position.c+F()/2>nextX){
                this.facingLeft=true;
            }
            else this.facingLeft=false;
            this.target.a(nextX,nextY);
            this.moving = true;
        }

    }
    @Override
    public void a(b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        this.stateTime += c.a.a.i.b.a();
        // Movement runs once per draw with the fixed moveSpeed, so its pace follows the draw rate,
        // not the time summed into stateTime.
        moveRandomly();
        batch.a(this.frames.a(this.stateTime,true),
                this.facingLeft? this.position.c+F() : this.position.c,H()-300+this.position.d,
                this.facingLeft ? -F() : F(),s());
    }

    public void teleport(float x, float y){
        b(x,y);
        this.position.a(x,y);
        this.moving=false;
    }
}
