// Stand-in for GeckoLib's DefaultedItemGeoModel (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.model;

public class DefaultedItemGeoModel {
}
