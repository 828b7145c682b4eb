/* Stand-in for the engine's scene, the root node that the Director runs (not served by any registry). */
package com.wiyun.engine.nodes;

public class Scene extends Node {

    public static Scene make() {
        return new Scene();
    }
}
