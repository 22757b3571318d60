// Stand-in for Minecraft's HumanoidModel (see README): only what the mod uses, not the real code.
package net.minecraft.client.model;

public class HumanoidModel {
}
