// Stand-in for Minecraft's GameRenderer (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    // Blocks; the default matches a render distance of 12 chunks.
    public float renderDistance = 192f;

    public Camera getMainCamera() {
        return mainCamera;
    }

    public float getRenderDistance() {
        return renderDistance;
    }
}
