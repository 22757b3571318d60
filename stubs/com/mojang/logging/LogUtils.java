// Stand-in for Minecraft's LogUtils (see README): only what the mod uses, not the real code.
package com.mojang.logging;

public class LogUtils {
}
