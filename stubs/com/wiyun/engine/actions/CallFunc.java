/*
 * Stand-in for the engine's call of a target's method by name (not served by any registry): the
 * public method is looked up at once, so a missing name fails when the action is made.
 */
package com.wiyun.engine.actions;

import java.lang.reflect.Method;

public class CallFunc extends Action {
    private final Object target;
    private final Method method;

    protected CallFunc(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    public static CallFunc make(Object target, String name) {
        try {
            return new CallFunc(target, target.getClass().getMethod(name));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("no public method " + name, e);
        }
    }
}
