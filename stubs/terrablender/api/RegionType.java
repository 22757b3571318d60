// Stand-in for TerraBlender's RegionType (see README): only what the mod uses, not the real code.
package terrablender.api;

public enum RegionType { OVERWORLD }
