/*
 * Builds one bubble emitter whose settings are all fixed in the protected constructor, so make()
 * is the only way to get one and every caller gets the same emitter.
 */
package com.prisanex.hai.underwater;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * Bubbles that rise from the point where the layer places the emitter, the bottom middle of the
 * screen, spread a little to each side.
 */
public class ParticleSnow extends ParticleSystem {

    protected ParticleSnow() {
        super(40);
        // Emits for as long as the scene runs.
        setDuration(-1);
        setEmissionRate(5);
        // A life of 6 with a variance of 2, so each bubble lives between 4 and 8.
        setLifeVariance(6, 2);
        // Straight up, give or take 10 degrees.
        setDirectionAngleVariance(90, 10);
        setSpeedVariance(80, 20);
        // Bubbles start up to 60 to either side of the emitter, all at its height.
        setParticlePositionVariance(60, 0);
        setTexture(Texture2D.make("bubble.png"));
    }

    public static ParticleSystem make() {
        return new ParticleSnow();
    }
}
