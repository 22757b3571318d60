// Stand-in for Minecraft's Axis (see README): only what the mod uses, not the real code.
package com.mojang.math;

public class Axis {
}
