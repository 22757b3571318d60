// Stand-in for Minecraft's CommandSourceStack (see README): only what the mod uses, not the real code.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Messages go to one consumer with no silencing: sendSuccess ignores allowLogging, so nothing is
 * broadcast to operators as Minecraft does, and sendFailure passes the message on without the red
 * styling Minecraft adds.
 */
public class CommandSourceStack {
    @Nullable private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(@Nullable Entity entity, int permissionLevel, Consumer<Component> output) {
        this(entity, entity != null ? (ServerLevel) entity.level() : null, permissionLevel, output);
    }

    // With no entity: the console, at the level's spawn.
    public CommandSourceStack(@Nullable Entity entity, ServerLevel level, int permissionLevel, Consumer<Component> output) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return entity != null ? entity.position() : Vec3.atBottomCenterOf(level.getSharedSpawnPos()); }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    @Nullable
    public Entity getEntity() { return entity; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }

    public void sendFailure(Component message) { output.accept(message); }
}
