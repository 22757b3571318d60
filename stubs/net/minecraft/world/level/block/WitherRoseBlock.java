// Stand-in for Minecraft's WitherRoseBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.item.component.SuspiciousStewEffects;

public class WitherRoseBlock extends FlowerBlock {
    public WitherRoseBlock(SuspiciousStewEffects effects, Properties properties) { super(effects, properties); }
}
