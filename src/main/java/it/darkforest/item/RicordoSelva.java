package it.darkforest.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Il Ricordo della Selva. Il {@link #appendHoverText} aggiunge la riga di lore da
 * {@code item.lostway.wood_memento.desc}.
 */
public class RicordoSelva extends Item {
    public RicordoSelva(Properties proprieta) {
        super(proprieta);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext contesto, List<Component> righe, TooltipFlag flag) {
        // This adds one grey italic lore line. It is the only behaviour this item adds over a
        // plain Item.
        righe.add(Component.translatable("item.lostway.wood_memento.desc")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
