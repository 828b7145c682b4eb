/*
 * Stand-in for the engine's particle system (the 2D engine is not served by any registry): a node
 * that keeps its settings; no particle is emitted or drawn.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
    private final int totalParticles;
    private float duration, emissionRate;
    private float life, lifeVariance;
    private float speed, speedVariance;
    private float angle, angleVariance;
    private float positionVarianceX, positionVarianceY;
    private Texture2D texture;

    protected ParticleSystem(int totalParticles) {
        this.totalParticles = totalParticles;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setEmissionRate(float rate) {
        emissionRate = rate;
    }

    public void setLifeVariance(float life, float variance) {
        this.life = life;
        lifeVariance = variance;
    }

    public void setSpeedVariance(float speed, float variance) {
        this.speed = speed;
        speedVariance = variance;
    }

    public void setDirectionAngleVariance(float angle, float variance) {
        this.angle = angle;
        angleVariance = variance;
    }

    public void setParticlePositionVariance(float x, float y) {
        positionVarianceX = x;
        positionVarianceY = y;
    }

    public void setTexture(Texture2D texture) {
        this.texture = texture;
    }
}
