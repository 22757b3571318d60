/*
 * Declares a fixed list of action names and a call asking an implementer to perform one by tag,
 * optionally toward a living entity.
 */
package it.darkforest.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public interface Attore {
	List<String> AZIONI = List.of("roar", "charge", "leap", "howl", "transform", "flee", "pounce", "hide", "sleep", "wake");

	boolean recita(String tag, @Nullable LivingEntity persona);
}
