/*
 * Draws animated, weather-driven wave quads over broad still water around the player, with run-up
 * patches on nearby shores, a surf sound and splash particles. A client tick handler resets state
 * when the world changes. On a countdown it rescans rings of columns around the player into the
 * shared SURFACES list, using coarser cells the farther out a ring lies. The same handler plays
 * shore sounds from the last scan. A render hook after translucent geometry reads that list each
 * frame and emits every quad into one buffer, and both paths build a WaveFrame from world time and
 * rain and thunder levels, so sound timing and drawn heights follow one wave phase.
 */
package dev.ixlevo.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ixlevo.client.config.IxleVoConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1163;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2806;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;

import org.joml.Matrix4f;

/**
 * All state is static and shared by the tick handler and the render hook; there are no instances.
 */
@Environment(EnvType.CLIENT)
public final class WaterWaveRenderer {
    /**
     * Countdown reload value: after a scan the next 20 end-ticks only decrement, so scans fall on
     * every 21st tick unless requestRescan or a world change zeroes the countdown.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * Outer radius of each scan ring, paired by index with CELL_SIZES. Example: a 192-block radius
     * gives rings 0–64 with 1-block cells, 64–128 with 2 and 128–192 with 4, then stops because
     * the fourth ring would be empty.
     */
    private static final int[] RING_LIMITS = {64, 128, 256, Integer.MAX_VALUE};
    /**
     * Cell edge lengths; must keep the same length as RING_LIMITS since both are indexed together.
     */
    private static final int[] CELL_SIZES = {1, 2, 4, 8};
    /**
     * Levels below the column top searched for water; 4 gives five levels counting the top one.
     */
    private static final int SURFACE_SEARCH_DEPTH = 4;
    /**
     * Of the nine columns in the 3×3 block around a sample, this many must be still water at the
     * expected height, so lone source blocks and thin streams are skipped.
     */
    private static final int MIN_CONNECTED_SOURCE_COLUMNS = 5;
    /**
     * Distance over which shoreFactor fades as 1 - (d - 1) / 16, so a blocked column at distance 1
     * gives 1.0 and at 16 gives 0.0625.
     */
    private static final int SHORE_FADE_DISTANCE = 16;
    /**
     * Probe distances tried nearest first; diagonals are only probed at 1 and 2.
     */
    private static final int[] SHORE_SAMPLE_DISTANCES = {1, 2, 4, 8, 12, 16};
    private static final int[][] CARDINAL_DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final int[][] DIAGONAL_DIRECTIONS = {{1, 1}, {-1, 1}, {1, -1}, {-1, -1}};
    /**
     * The 120-tick cycle is split into 20 phases of 6 ticks, and the angle eases between phase
     * boundaries, so the wave advances in 20 smoothed steps per cycle.
     */
    private static final int WAVE_PHASE_COUNT = 20;
    private static final float WAVE_CYCLE_TICKS = 120.0F;
    private static final float FULL_ROTATION = (float) (Math.PI * 2.0D);
    /**
     * Lifts every drawn quad slightly above the sampled surface height so it does not lie in the
     * same plane as it.
     */
    private static final float BASE_SURFACE_OFFSET = 0.012F;
    /**
     * Wave height ceiling in clear weather; rain adds up to 0.25 and thunder up to 1.25, so
     * maxHeight ranges from 1.5 to 3.0.
     */
    private static final float CLEAR_MAX_WAVE_RISE = 1.5F;
    private static final float RAIN_WAVE_BONUS = 0.25F;
    private static final float THUNDER_WAVE_BONUS = 1.25F;
    /**
     * Open-water tint is the biome water colour scaled to 58%; shoreFactor then blends it toward
     * white.
     */
    private static final float OFFSHORE_COLOR_DARKENING = 0.58F;
    /**
     * Height fractions of the stacked translucent layers under the top quad on small cells; the
     * layer index also adds 7 alpha per layer.
     */
    private static final float[] WAVE_VOLUME_LAYERS = {0.12F, 0.28F, 0.44F, 0.60F, 0.76F, 0.90F};
    private static final class_2960 WATER_STILL_TEXTURE = new class_2960("minecraft", "block/water_still");
    /**
     * Shared empty result; callers test its length, so one instance serves every surface without
     * patches.
     */
    private static final RunupPatch[] NO_RUNUP_PATCHES = new RunupPatch[0];
    /**
     * Surfaces from the last finished scan, replaced wholesale at the end of each scan and read by
     * both the shore sound and the render hook; empty until the first scan and after leaving a
     * world.
     */
    private static final List<WaterSurface> SURFACES = new ArrayList<>();

    /**
     * World the current SURFACES came from; a different instance triggers a reset and an immediate
     * scan.
     */
    private static class_638 cachedWorld;
    /**
     * Ticks left before the next scan; zero means the next end-tick scans.
     */
    private static int ticksUntilScan;
    /**
     * Ticks before another shore sound may play; set to 80 after each one.
     */
    private static int shoreSoundCooldown;
    /**
     * Normalized surge from the previous tick, so the sound fires only when the level rises
     * through 0.70, not while it stays above.
     */
    private static float previousShoreWaveLevel;
    /**
     * Radius of the last scan, used by drawSurface for edge fading; holds 256 until the first
     * scan.
     */
    private static int currentRadiusBlocks = 256;

    private WaterWaveRenderer() {
    }

    /**
     * Hooks the tick handler and the after-translucent render hook; each call adds another pair of
     * listeners.
     */
    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(WaterWaveRenderer::onEndClientTick);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(WaterWaveRenderer::render);
    }

    /**
     * Forces a scan on the next end-tick that has a world and player instead of waiting out the
     * countdown.
     */
    public static void requestRescan() {
        ticksUntilScan = 0;
    }

    /**
     * Runs every client tick: clears everything when there is no world or player, resets and
     * schedules an immediate scan on a world switch, updates the shore sound, then either counts
     * down or rescans around the player's block position.
     */
    private static void onEndClientTick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            cachedWorld = null;
            SURFACES.clear();
            previousShoreWaveLevel = 0.0F;
            shoreSoundCooldown = 0;
            return;
        }

        // Compared by identity; a reset here means the scan below runs this same tick.
        if (cachedWorld != client.field_1687) {
            cachedWorld = client.field_1687;
            ticksUntilScan = 0;
            SURFACES.clear();
            previousShoreWaveLevel = 0.0F;
            shoreSoundCooldown = 0;
        }

        // Runs every tick before the countdown check, so sound and splashes follow the surfaces
        // from the previous scan.
        updateShoreSound(client);

        if (ticksUntilScan > 0) {
            ticksUntilScan--;
            return;
        }

        ticksUntilScan = SCAN_INTERVAL_TICKS;
        // The setting is in chunks of 16 blocks, so 8 chunks is a 128-block radius.
        int radiusBlocks = IxleVoConfig.get().waveRenderDistanceChunks * 16;
        scanWaterSurfaces(client.field_1687, client.field_1724.method_24515(), radiusBlocks);
    }

    /**
     * Picks the closest surface with run-up patches within 48 blocks, measured to its cell's
     * horizontal center at surface height, and plays a surf sound plus splash when the shore surge
     * passes 70% of maxHeight on its way up.
     */
    private static void updateShoreSound(class_310 client) {
        if (shoreSoundCooldown > 0) {
            shoreSoundCooldown--;
        }

        WaterSurface nearestShore = null;
        // Starts at 48 squared (2304) so only shores nearer than 48 blocks count.
        double nearestDistanceSquared = 48.0D * 48.0D;
        for (WaterSurface surface : SURFACES) {
            if (surface.runupPatches().length == 0) {
                continue;
            }

            double distanceSquared = client.field_1724.method_5649(surface.x() + 0.5D, surface.y(), surface.z() + 0.5D);
            if (distanceSquared < nearestDistanceSquared) {
                nearestDistanceSquared = distanceSquared;
                nearestShore = surface;
            }
        }

        if (nearestShore == null) {
            // Reset so the next shore that comes near can trigger on its first rising crossing.
            previousShoreWaveLevel = 0.0F;
            return;
        }

        // Partial tick 0 because this runs on whole ticks; the render path passes the real partial
        // tick.
        float rainGradient = client.field_1687.method_8430(0.0F);
        float thunderGradient = client.field_1687.method_8478(0.0F);
        WaveFrame waveFrame = createWaveFrame(waveTime(client.field_1687.method_8510(), 0.0F), rainGradient, thunderGradient);
        // calculateShoreSurge returns maxHeight times a 0..1 value, so waveLevel is 0..1 in any
        // weather.
        float waveLevel = calculateShoreSurge(waveFrame) / waveFrame.maxHeight();
        // Edge trigger: needs a rising crossing of 0.70 and an expired cooldown; after playing, 80
        // ticks must pass before the next.
        if (waveLevel >= 0.70F && previousShoreWaveLevel < 0.70F && shoreSoundCooldown == 0) {
            // Volume grows with wave height: clear weather, 1.5, gives 0.85 + 0.375 = 1.225; full
            // rain and thunder, 3.0, gives 1.6, the clamp ceiling.
            float volume = class_3532.method_15363(0.85F + waveFrame.maxHeight() * 0.25F, 1.0F, 1.6F);
            // Pitch varies randomly between 0.72 and 0.84.
            float pitch = 0.72F + client.field_1724.method_6051().method_43057() * 0.12F;
            client.field_1687.method_8486(
                    nearestShore.x() + 0.5D,
                    nearestShore.y(),
                    nearestShore.z() + 0.5D,
                    class_3417.field_14876,
                    class_3419.field_15256,
                    volume,
                    pitch,
                    false
            );
            spawnShoreSplash(client, nearestShore, waveFrame.maxHeight());
            shoreSoundCooldown = 80;
        }

        previousShoreWaveLevel = waveLevel;
    }

    /**
     * Emits splash particles at the shore cell, pushed horizontally toward its first run-up patch;
     * runupPatches is non-empty here because the caller only picks surfaces that have patches.
     */
    private static void spawnShoreSplash(class_310 client, WaterSurface shore, float maxWaveHeight) {
        RunupPatch firstPatch = shore.runupPatches()[0];
        double sourceX = shore.x() + 0.5D;
        double sourceZ = shore.z() + 0.5D;
        // signum reduces each axis offset to -1, 0 or 1, giving one of eight directions whatever
        // the patch distance.
        double directionX = Math.signum((firstPatch.x() + 0.5D) - sourceX);
        double directionZ = Math.signum((firstPatch.z() + 0.5D) - sourceZ);
        // Particle count scales with height: 1.5 gives round(24.5) = 25, 3.0 gives 35.
        int particleCount = Math.round(14.0F + maxWaveHeight * 7.0F);
        for (int index = 0; index < particleCount; index++) {
            // Spawn points spread ±0.8 blocks around the cell center; outward speed is 0.05–0.16
            // and upward 0.12–0.34.
            double spreadX = (client.field_1724.method_6051().method_43058() - 0.5D) * 1.60D;
            double spreadZ = (client.field_1724.method_6051().method_43058() - 0.5D) * 1.60D;
            double outwardSpeed = 0.05D + client.field_1724.method_6051().method_43058() * 0.11D;
            double upwardSpeed = 0.12D + client.field_1724.method_6051().method_43058() * 0.22D;
            client.field_1687.method_8406(
                    class_2398.field_11202,
                    sourceX + spreadX,
                    shore.y() + 0.12D,
                    sourceZ + spreadZ,
                    directionX * outwardSpeed,
                    upwardSpeed,
                    directionZ * outwardSpeed
            );
        }
    }

    /**
     * Builds a fresh list ring by ring and only then swaps it into SURFACES, so readers never see
     * a half-built scan. A radius of zero or less scans nothing and leaves the list empty.
     */
    private static void scanWaterSurfaces(class_638 world, class_2338 center, int radiusBlocks) {
        List<WaterSurface> updatedSurfaces = new ArrayList<>();
        // One mutable position is reused by every sampling helper below; each helper sets it
        // before every read, so no call relies on another's value.
        class_2338.class_2339 mutablePosition = new class_2338.class_2339();
        int innerRadius = 0;

        // Each ring further from the player is sampled with coarser cells.
        for (int index = 0; index < CELL_SIZES.length; index++) {
            int outerRadius = Math.min(radiusBlocks, RING_LIMITS[index]);
            // Stops once the configured radius is used up, so coarser rings beyond it are never
            // visited.
            if (outerRadius <= innerRadius) {
                break;
            }

            scanRing(world, center, innerRadius, outerRadius, CELL_SIZES[index], mutablePosition, updatedSurfaces);
            innerRadius = outerRadius;
        }

        currentRadiusBlocks = radiusBlocks;
        SURFACES.clear();
        SURFACES.addAll(updatedSurfaces);
    }

    /**
     * Visits grid cells aligned to multiples of cellSize in world coordinates, keeping those whose
     * center lies inside outerRadius and outside innerRadius.
     */
    private static void scanRing(
            class_638 world,
            class_2338 center,
            int innerRadius,
            int outerRadius,
            int cellSize,
            class_2338.class_2339 mutablePosition,
            List<WaterSurface> surfaces
    ) {
        // floorDiv keeps alignment correct for negative coordinates: center x -3, radius 128 and
        // cell 2 give floorDiv(-131, 2) = -66, so startX = -132.
        int startX = Math.floorDiv(center.method_10263() - outerRadius, cellSize) * cellSize;
        int startZ = Math.floorDiv(center.method_10260() - outerRadius, cellSize) * cellSize;
        double innerRadiusSquared = (double) innerRadius * innerRadius;
        double outerRadiusSquared = (double) outerRadius * outerRadius;

        for (int x = startX; x <= center.method_10263() + outerRadius; x += cellSize) {
            double deltaX = x + cellSize * 0.5D - center.method_10263();
            for (int z = startZ; z <= center.method_10260() + outerRadius; z += cellSize) {
                double deltaZ = z + cellSize * 0.5D - center.method_10260();
                double distanceSquared = deltaX * deltaX + deltaZ * deltaZ;
                if (distanceSquared > outerRadiusSquared) {
                    continue;
                }
                // With innerRadius 0 nothing is excluded; otherwise this cuts away cells whose
                // center falls inside the finer inner ring.
                if (innerRadius > 0 && distanceSquared <= innerRadiusSquared) {
                    continue;
                }

                addSurfaceCell(world, x, z, cellSize, mutablePosition, surfaces);
            }
        }
    }

    /**
     * Accepts a cell only if its corner column is still water with a broad surface around it;
     * larger cells also need their other three corners and center to have water surfaces within
     * 0.35 of each other, and take the average of those five heights.
     */
    private static void addSurfaceCell(
            class_638 world,
            int x,
            int z,
            int cellSize,
            class_2338.class_2339 mutablePosition,
            List<WaterSurface> surfaces
    ) {
        float first = findWaterSurfaceY(world, x, z, mutablePosition);
        // The broad-surface test is made only around the first corner, even for larger cells.
        if (Float.isNaN(first) || !hasBroadStillWaterSurface(world, x, z, first, mutablePosition)) {
            return;
        }
        if (cellSize == 1) {
            surfaces.add(createWaterSurface(world, x, z, first, 1, mutablePosition));
            return;
        }

        int farX = x + cellSize - 1;
        int farZ = z + cellSize - 1;
        float second = findWaterSurfaceY(world, farX, z, mutablePosition);
        float third = findWaterSurfaceY(world, x, farZ, mutablePosition);
        float fourth = findWaterSurfaceY(world, farX, farZ, mutablePosition);
        float center = findWaterSurfaceY(world, x + cellSize / 2, z + cellSize / 2, mutablePosition);
        if (Float.isNaN(second) || Float.isNaN(third) || Float.isNaN(fourth) || Float.isNaN(center)) {
            return;
        }

        float minimum = Math.min(Math.min(first, second), Math.min(Math.min(third, fourth), center));
        float maximum = Math.max(Math.max(first, second), Math.max(Math.max(third, fourth), center));
        // Example: four samples at 62.89 and one at 63.30 differ by 0.41, so the cell is dropped.
        if (maximum - minimum > 0.35F) {
            return;
        }

        surfaces.add(createWaterSurface(world, x, z, (first + second + third + fourth + center) / 5.0F, cellSize, mutablePosition));
    }

    /**
     * Gathers per-cell data from the cell's middle column: biome water colour at the block holding
     * the surface, the shore factor and, for single-block cells only, run-up patches toward nearby
     * land.
     */
    private static WaterSurface createWaterSurface(class_638 world, int x, int z, float y, int size, class_2338.class_2339 mutablePosition) {
        int sampleX = x + size / 2;
        int sampleZ = z + size / 2;
        // Subtracting 0.001 before flooring maps a surface lying exactly on a block top, such as
        // 63.0, to block 62 that holds the water rather than the block above.
        mutablePosition.method_10103(sampleX, class_3532.method_15375(y - 0.001F), sampleZ);
        int waterColor = class_1163.method_4961(world, mutablePosition);
        ShoreInfo shoreInfo = calculateShoreInfo(world, sampleX, sampleZ, y, mutablePosition);
        LandDirection landDirection = size == 1 ? findLandDirection(world, sampleX, sampleZ, y, mutablePosition) : null;
        RunupPatch[] runupPatches = landDirection != null
                ? createRunupPatches(world, sampleX, sampleZ, y, landDirection, mutablePosition)
                : NO_RUNUP_PATCHES;
        return new WaterSurface(x, z, y, size, waterColor, shoreInfo.factor(), runupPatches);
    }

    /**
     * Walks up to three columns outward along the land direction, starting at the first land
     * column, and stops at the first column holding fluid just below its top or whose top lies
     * outside -1..+2.5 of the water surface, so patches are contiguous with steps 1, 2, 3.
     */
    private static RunupPatch[] createRunupPatches(class_638 world, int shoreWaterX, int shoreWaterZ, float waterSurfaceY, LandDirection landDirection, class_2338.class_2339 mutablePosition) {
        RunupPatch[] candidates = new RunupPatch[3];
        int count = 0;
        for (int step = 1; step <= candidates.length; step++) {
            int distance = landDirection.startDistance() + step - 1;
            int x = shoreWaterX + landDirection.directionX() * distance;
            int z = shoreWaterZ + landDirection.directionZ() * distance;
            int landTopY = world.method_8624(class_2902.class_2903.field_13203, x, z);
            mutablePosition.method_10103(x, landTopY - 1, z);
            if (!world.method_8316(mutablePosition).method_15769() || landTopY < waterSurfaceY - 1.0F || landTopY > waterSurfaceY + 2.5F) {
                break;
            }
            // 0.025 raises the patch off the land's top; step records how far inland it is, which
            // drawRunup uses to stagger coverage.
            candidates[count++] = new RunupPatch(x, z, landTopY + 0.025F, step);
        }

        // A failing first column yields no patches, even if farther columns would pass.
        if (count == 0) {
            return NO_RUNUP_PATCHES;
        }

        RunupPatch[] patches = new RunupPatch[count];
        System.arraycopy(candidates, 0, patches, 0, count);
        return patches;
    }

    /**
     * Searches distances 1 to 4, trying all four cardinals before the diagonals at each distance,
     * and returns the first land column; land two blocks east plus land one diagonal step away
     * returns the diagonal at distance 1.
     */
    private static LandDirection findLandDirection(class_638 world, int waterX, int waterZ, float waterSurfaceY, class_2338.class_2339 mutablePosition) {
        for (int distance = 1; distance <= 4; distance++) {
            LandDirection cardinal = findLandInDirections(world, waterX, waterZ, waterSurfaceY, distance, CARDINAL_DIRECTIONS, mutablePosition);
            if (cardinal != null) {
                return cardinal;
            }
            LandDirection diagonal = findLandInDirections(world, waterX, waterZ, waterSurfaceY, distance, DIAGONAL_DIRECTIONS, mutablePosition);
            if (diagonal != null) {
                return diagonal;
            }
        }
        return null;
    }

    /**
     * A column counts as land when its top is within -1..+2.5 blocks of the water surface and the
     * block just below the top holds no fluid and is not air; directions are tried in array order,
     * so the earlier entry wins.
     */
    private static LandDirection findLandInDirections(class_638 world, int waterX, int waterZ, float waterSurfaceY, int distance, int[][] directions, class_2338.class_2339 mutablePosition) {
        for (int[] direction : directions) {
            int x = waterX + direction[0] * distance;
            int z = waterZ + direction[1] * distance;
            int landTopY = world.method_8624(class_2902.class_2903.field_13203, x, z);
            if (landTopY < waterSurfaceY - 1.0F || landTopY > waterSurfaceY + 2.5F) {
                continue;
            }

            mutablePosition.method_10103(x, landTopY - 1, z);
            if (world.method_8316(mutablePosition).method_15769() && !world.method_8320(mutablePosition).method_26215()) {
                return new LandDirection(direction[0], direction[1], distance);
            }
        }
        return null;
    }

    /**
     * Returns the height of the first still water block, from the heightmap top down five levels,
     * with no water directly above it; NaN when the chunk isn't loaded or nothing qualifies. The
     * height is the block's y plus its fluid height, so it is fractional.
     */
    private static float findWaterSurfaceY(class_638 world, int x, int z, class_2338.class_2339 mutablePosition) {
        if (world.method_2935().method_2857(Math.floorDiv(x, 16), Math.floorDiv(z, 16), class_2806.field_12803, false) == null) {
            return Float.NaN;
        }

        // The heightmap value is one above the topmost counted block, hence -1.
        int topY = world.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
        // Clamped to the world's bottom so the search never goes below it.
        int minimumY = Math.max(world.method_31607(), topY - SURFACE_SEARCH_DEPTH);

        for (int y = topY; y >= minimumY; y--) {
            mutablePosition.method_10103(x, y, z);
            class_3610 fluid = world.method_8316(mutablePosition);
            mutablePosition.method_10103(x, y + 1, z);
            // A water block with water above it is not the surface, so the loop keeps going down.
            boolean waterAbove = world.method_8316(mutablePosition).method_15767(class_3486.field_15517);
            if (fluid.method_15767(class_3486.field_15517) && fluid.method_15771() && !waterAbove) {
                mutablePosition.method_10103(x, y, z);
                return y + fluid.method_15763(world, mutablePosition);
            }
        }

        return Float.NaN;
    }

    /**
     * Counts still water columns in the 3×3 around (x, z), center included, at the level of the
     * expected surface; a column counts when no water sits above it and its surface is within 0.35
     * of expectedSurfaceY. Returns as soon as five count.
     */
    private static boolean hasBroadStillWaterSurface(class_638 world, int x, int z, float expectedSurfaceY, class_2338.class_2339 mutablePosition) {
        int waterY = class_3532.method_15375(expectedSurfaceY - 0.001F);
        int connectedSources = 0;

        for (int offsetX = -1; offsetX <= 1; offsetX++) {
            for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                mutablePosition.method_10103(x + offsetX, waterY, z + offsetZ);
                class_3610 fluid = world.method_8316(mutablePosition);
                if (!fluid.method_15767(class_3486.field_15517) || !fluid.method_15771()) {
                    continue;
                }

                mutablePosition.method_10103(x + offsetX, waterY + 1, z + offsetZ);
                if (world.method_8316(mutablePosition).method_15767(class_3486.field_15517)) {
                    continue;
                }

                mutablePosition.method_10103(x + offsetX, waterY, z + offsetZ);
                float surfaceY = waterY + fluid.method_15763(world, mutablePosition);
                if (Math.abs(surfaceY - expectedSurfaceY) <= 0.35F) {
                    connectedSources++;
                    if (connectedSources >= MIN_CONNECTED_SOURCE_COLUMNS) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Finds the nearest non-open column around a sample, nearest distance first and cardinals
     * before diagonals, and turns its distance into a shore factor; open water in every probed
     * direction up to 16 gives NONE with factor 0.
     */
    private static ShoreInfo calculateShoreInfo(class_638 world, int x, int z, float surfaceY, class_2338.class_2339 mutablePosition) {
        int waterY = class_3532.method_15375(surfaceY - 0.001F);
        for (int distance : SHORE_SAMPLE_DISTANCES) {
            for (int[] direction : CARDINAL_DIRECTIONS) {
                if (!isOpenWaterColumn(world, x + direction[0] * distance, z + direction[1] * distance, waterY, mutablePosition)) {
                    return createShoreInfo(distance, direction);
                }
            }
            if (distance <= 2) {
                for (int[] direction : DIAGONAL_DIRECTIONS) {
                    if (!isOpenWaterColumn(world, x + direction[0] * distance, z + direction[1] * distance, waterY, mutablePosition)) {
                        return createShoreInfo(distance, direction);
                    }
                }
            }
        }

        return ShoreInfo.NONE;
    }

    private static ShoreInfo createShoreInfo(int distance, int[] direction) {
        // Example: distance 4 gives 1 - 3/16 = 0.8125; the largest probed distance, 16, still
        // gives 0.0625.
        float factor = class_3532.method_15363(1.0F - (distance - 1.0F) / SHORE_FADE_DISTANCE, 0.0F, 1.0F);
        return new ShoreInfo(factor, direction[0], direction[1], distance);
    }

    /**
     * Open means still water at waterY with no water above; land, air, flowing water or water
     * continuing above waterY all count as shore.
     */
    private static boolean isOpenWaterColumn(class_638 world, int x, int z, int waterY, class_2338.class_2339 mutablePosition) {
        mutablePosition.method_10103(x, waterY, z);
        class_3610 fluid = world.method_8316(mutablePosition);
        if (!fluid.method_15767(class_3486.field_15517) || !fluid.method_15771()) {
            return false;
        }

        mutablePosition.method_10103(x, waterY + 1, z);
        return !world.method_8316(mutablePosition).method_15767(class_3486.field_15517);
    }

    /**
     * Draws every stored surface as textured, coloured quads into one buffer and issues a single
     * draw. Depth testing stays on so terrain hides the quads, depth writes are off so overlapping
     * translucent quads don't hide each other, and culling is off so quads show from below too;
     * the state changes are undone at the end and the matrix push is paired with the pop.
     */
    private static void render(WorldRenderContext context) {
        class_4587 matrices = context.matrixStack();
        if (matrices == null || SURFACES.isEmpty()) {
            return;
        }

        class_243 cameraPos = context.camera().method_19326();
        matrices.method_22903();
        // Translating by minus the camera position lets the vertex helpers use plain world
        // coordinates.
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
        Matrix4f positionMatrix = matrices.method_23760().method_23761();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34543);
        // Texture slot 0 is the block atlas; the still water sprite's UV bounds inside it are read
        // below and spread over each quad.
        RenderSystem.setShaderTexture(0, class_1059.field_5275);
        class_1058 waterSprite = class_310.method_1551()
                .method_1549(class_1059.field_5275)
                .apply(WATER_STILL_TEXTURE);

        class_287 buffer = class_289.method_1348().method_1349();
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1575);

        float animationTime = waveTime(context.world().method_8510(), context.tickDelta());
        // Brightness is clamped to 0.22..1, then raised to at least 0.35 in clear weather or 0.70
        // at full thunder, so the 0.22 floor never takes effect.
        float daylight = class_3532.method_15363(context.world().method_23783(context.tickDelta()), 0.22F, 1.0F);
        float thunderGradient = context.world().method_8478(context.tickDelta());
        daylight = Math.max(daylight, 0.35F + thunderGradient * 0.35F);
        // One frame per render call, so every vertex shares the same phase and height.
        WaveFrame waveFrame = createWaveFrame(animationTime, context.world().method_8430(context.tickDelta()), thunderGradient);

        for (WaterSurface surface : SURFACES) {
            drawSurface(buffer, positionMatrix, surface, cameraPos, waveFrame, daylight, waterSprite);
        }

        class_286.method_43433(buffer.method_1326());
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        matrices.method_22909();
    }

    /**
     * Emits one surface: fades it by squared distance from the camera, derives its colour from
     * biome water and shore factor, adds volume layers on small cells, then the top quad, then any
     * run-up patches.
     */
    private static void drawSurface(class_287 buffer, Matrix4f positionMatrix, WaterSurface surface, class_243 cameraPos, WaveFrame waveFrame, float daylight, class_1058 waterSprite) {
        float x = surface.x();
        float z = surface.z();
        float size = surface.size();
        float distanceSquared = (float) (class_3532.method_33723(x + size * 0.5D - cameraPos.field_1352)
                + class_3532.method_33723(z + size * 0.5D - cameraPos.field_1350));
        // Fade is linear in squared distance: at half the scan radius it is 1 - 0.25 = 0.75, and
        // cells beyond about 99.5% of the radius are skipped.
        float edgeFade = 1.0F - class_3532.method_15363(distanceSquared / (currentRadiusBlocks * currentRadiusBlocks), 0.0F, 1.0F);
        if (edgeFade <= 0.01F) {
            return;
        }

        float shoreFactor = surface.shoreFactor();
        int waterColor = surface.waterColor();
        // Example: a channel of 63 darkens to round(36.54) = 37; shoreFactor 0.8125 lerps that to
        // about 214, and shoreFactor 1 gives 255.
        int offshoreRed = Math.round(((waterColor >> 16) & 0xFF) * OFFSHORE_COLOR_DARKENING);
        int offshoreGreen = Math.round(((waterColor >> 8) & 0xFF) * OFFSHORE_COLOR_DARKENING);
        int offshoreBlue = Math.round((waterColor & 0xFF) * OFFSHORE_COLOR_DARKENING);
        int red = Math.round(class_3532.method_48781(shoreFactor, offshoreRed, 255));
        int green = Math.round(class_3532.method_48781(shoreFactor, offshoreGreen, 255));
        int blue = Math.round(class_3532.method_48781(shoreFactor, offshoreBlue, 255));

        float minU = waterSprite.method_4594();
        float maxU = waterSprite.method_4577();
        float minV = waterSprite.method_4593();
        float maxV = waterSprite.method_4575();

        // Only the two finest rings have cells this small, so volume layers are drawn within 128
        // blocks of the player.
        if (surface.size() <= 2) {
            // Layers use a darker tint, reduced most in red and least in blue.
            int volumeRed = Math.round(red * 0.78F);
            int volumeGreen = Math.round(green * 0.84F);
            int volumeBlue = Math.round(blue * 0.92F);
            for (int layer = 0; layer < WAVE_VOLUME_LAYERS.length; layer++) {
                drawWaveVolumeLayer(buffer, positionMatrix, surface, waveFrame, daylight, edgeFade, volumeRed, volumeGreen, volumeBlue, minU, maxU, minV, maxV, WAVE_VOLUME_LAYERS[layer], layer);
            }
        }

        // Corners go (x, z), (x, z+size), (x+size, z+size), (x+size, z); each corner's height
        // comes from its world position, so cells that share a corner get the same height there.
        waveVertex(buffer, positionMatrix, x, surface.y(), z, waveFrame, daylight, edgeFade, red, green, blue, shoreFactor, minU, minV);
        waveVertex(buffer, positionMatrix, x, surface.y(), z + size, waveFrame, daylight, edgeFade, red, green, blue, shoreFactor, minU, maxV);
        waveVertex(buffer, positionMatrix, x + size, surface.y(), z + size, waveFrame, daylight, edgeFade, red, green, blue, shoreFactor, maxU, maxV);
        waveVertex(buffer, positionMatrix, x + size, surface.y(), z, waveFrame, daylight, edgeFade, red, green, blue, shoreFactor, maxU, minV);
        drawRunup(buffer, positionMatrix, surface, waveFrame, daylight, edgeFade, red, green, blue, minU, maxU, minV, maxV);
    }

    /**
     * Draws one layer whose corners rise to heightFraction of the local wave rise, building a
     * stacked body under the top quad.
     */
    private static void drawWaveVolumeLayer(class_287 buffer, Matrix4f positionMatrix, WaterSurface surface, WaveFrame waveFrame, float daylight, float edgeFade, int red, int green, int blue, float minU, float maxU, float minV, float maxV, float heightFraction, int layer) {
        float x = surface.x();
        float z = surface.z();
        float size = surface.size();
        volumeWaveVertex(buffer, positionMatrix, x, surface.y(), z, waveFrame, daylight, edgeFade, red, green, blue, minU, minV, heightFraction, layer);
        volumeWaveVertex(buffer, positionMatrix, x, surface.y(), z + size, waveFrame, daylight, edgeFade, red, green, blue, minU, maxV, heightFraction, layer);
        volumeWaveVertex(buffer, positionMatrix, x + size, surface.y(), z + size, waveFrame, daylight, edgeFade, red, green, blue, maxU, maxV, heightFraction, layer);
        volumeWaveVertex(buffer, positionMatrix, x + size, surface.y(), z, waveFrame, daylight, edgeFade, red, green, blue, maxU, minV, heightFraction, layer);
    }

    private static void volumeWaveVertex(class_287 buffer, Matrix4f positionMatrix, float x, float baseY, float z, WaveFrame waveFrame, float daylight, float edgeFade, int red, int green, int blue, float textureU, float textureV, float heightFraction, int layer) {
        float waveRise = calculateWaveRiseAt(x, z, waveFrame);
        float normalizedRise = class_3532.method_15363(waveRise / waveFrame.maxHeight(), 0.0F, 1.0F);
        // Alpha sums a 142 base, up to 72 for rise, 7 per layer and up to 22 for thunder, scaled
        // by daylight and fade and capped at 242; at full values the sum is 271 before the cap.
        int alpha = class_3532.method_15340(Math.round((142.0F + normalizedRise * 72.0F + layer * 7.0F + waveFrame.stormStrength() * 22.0F) * daylight * edgeFade), 0, 242);
        buffer.method_22918(positionMatrix, x, baseY + BASE_SURFACE_OFFSET + waveRise * heightFraction, z)
                .method_22913(textureU, textureV)
                .method_1336(red, green, blue, alpha)
                .method_1344();
    }

    /**
     * Covers each patch by how far the shore surge exceeds its step: step 1 fills as the surge
     * goes from 0 to 1, step 2 from 1 to 2, step 3 from 2 to 3. In clear weather maxHeight is 1.5,
     * so step 2 reaches only half coverage before easing and step 3 never appears.
     */
    private static void drawRunup(class_287 buffer, Matrix4f positionMatrix, WaterSurface surface, WaveFrame waveFrame, float daylight, float edgeFade, int red, int green, int blue, float minU, float maxU, float minV, float maxV) {
        RunupPatch[] patches = surface.runupPatches();
        if (patches.length == 0) {
            return;
        }

        float waveRise = calculateShoreSurge(waveFrame);
        for (RunupPatch patch : patches) {
            float coverage = class_3532.method_15363(waveRise - (patch.step() - 1.0F), 0.0F, 1.0F);
            // Smoothstep easing: 0.5 stays 0.5, 0.25 becomes about 0.16.
            coverage = coverage * coverage * (3.0F - 2.0F * coverage);
            if (coverage <= 0.01F) {
                continue;
            }

            // Patches lie flat at the land height and use the surface's colour without foam.
            int alpha = class_3532.method_15340(Math.round(230.0F * coverage * daylight * edgeFade), 0, 230);
            texturedVertex(buffer, positionMatrix, patch.x(), patch.y(), patch.z(), minU, minV, red, green, blue, alpha);
            texturedVertex(buffer, positionMatrix, patch.x(), patch.y(), patch.z() + 1.0F, minU, maxV, red, green, blue, alpha);
            texturedVertex(buffer, positionMatrix, patch.x() + 1.0F, patch.y(), patch.z() + 1.0F, maxU, maxV, red, green, blue, alpha);
            texturedVertex(buffer, positionMatrix, patch.x() + 1.0F, patch.y(), patch.z(), maxU, minV, red, green, blue, alpha);
        }
    }

    private static void texturedVertex(class_287 buffer, Matrix4f positionMatrix, float x, float y, float z, float textureU, float textureV, int red, int green, int blue, int alpha) {
        buffer.method_22918(positionMatrix, x, y, z)
                .method_22913(textureU, textureV)
                .method_1336(red, green, blue, alpha)
                .method_1344();
    }

    /**
     * Adds the wave rise to the base height and whitens the colour toward foam on crests. The
     * crest signal is the same weighted sine sum mapped to 0..1 and cubed, so only the highest
     * parts foam; foam strength tops out at 0.32 in clear weather and 1.0 at full thunder.
     */
    private static void waveVertex(class_287 buffer, Matrix4f positionMatrix, float x, float baseY, float z, WaveFrame waveFrame, float daylight, float edgeFade, int red, int green, int blue, float shoreFactor, float textureU, float textureV) {
        float primaryWave = class_3532.method_15374(x * 0.88F + z * 0.42F + waveFrame.phaseAngle());
        float crossWave = class_3532.method_15374(x * 0.38F - z * 0.82F - waveFrame.phaseAngle());
        float detailWave = class_3532.method_15374(x * 0.67F + z * 0.91F + waveFrame.phaseAngle() * 2.0F);
        float wave = calculateWaveRise(primaryWave, crossWave, detailWave, waveFrame);
        float crestSignal = class_3532.method_15363((primaryWave * 0.50F + crossWave * 0.30F + detailWave * 0.20F + 1.0F) * 0.5F, 0.0F, 1.0F);
        float crest = crestSignal * crestSignal * crestSignal;
        float foamStrength = class_3532.method_15363(crest * (0.32F + waveFrame.stormStrength() * 0.68F), 0.0F, 1.0F);
        int finalRed = Math.round(class_3532.method_48781(foamStrength, red, 255));
        int finalGreen = Math.round(class_3532.method_48781(foamStrength, green, 255));
        int finalBlue = Math.round(class_3532.method_48781(foamStrength, blue, 255));
        // Alpha sums a 188 base, up to 52 for crests, 15 for shore factor and 28 for thunder; the
        // full sum 283 is clamped to 255.
        int alpha = class_3532.method_15340(Math.round((188.0F + crest * 52.0F + shoreFactor * 15.0F + waveFrame.stormStrength() * 28.0F) * daylight * edgeFade), 0, 255);
        buffer.method_22918(positionMatrix, x, baseY + BASE_SURFACE_OFFSET + wave, z)
                .method_22913(textureU, textureV)
                .method_1336(finalRed, finalGreen, finalBlue, alpha)
                .method_1344();
    }

    /**
     * World time is taken modulo the wave cycle before it becomes a float, so ticks and their
     * deltas stay exact in old worlds; the wave phase depends only on that remainder.
     */
    static float waveTime(long worldTime, float tickDelta) {
        // The result lies from 0 to just under 121 since tickDelta is added after the remainder;
        // createWaveFrame takes the remainder again.
        return worldTime % (long) WAVE_CYCLE_TICKS + tickDelta;
    }

    /**
     * Wave rise at one point for caller-supplied time and weather; it builds its own frame on
     * every call.
     */
    public static float getWaveRise(float x, float z, float animationTime, float rainGradient, float thunderGradient) {
        WaveFrame waveFrame = createWaveFrame(animationTime, rainGradient, thunderGradient);
        return calculateWaveRiseAt(x, z, waveFrame);
    }

    private static float calculateWaveRiseAt(float x, float z, WaveFrame waveFrame) {
        // Same three waves as waveVertex; the two must match or the volume layers and the top quad
        // drift apart.
        float primaryWave = class_3532.method_15374(x * 0.88F + z * 0.42F + waveFrame.phaseAngle());
        float crossWave = class_3532.method_15374(x * 0.38F - z * 0.82F - waveFrame.phaseAngle());
        float detailWave = class_3532.method_15374(x * 0.67F + z * 0.91F + waveFrame.phaseAngle() * 2.0F);
        return calculateWaveRise(primaryWave, crossWave, detailWave, waveFrame);
    }

    /**
     * Weights sum to 1, so the combined wave is -1..1; it maps to 0..1, is smoothstepped and
     * scaled, so the rise is never negative. Example: combined 0 gives 0.5, eased to 0.5, so the
     * rise is 0.5 × 1.5 = 0.75 in clear weather.
     */
    private static float calculateWaveRise(float primaryWave, float crossWave, float detailWave, WaveFrame waveFrame) {
        float combinedWave = primaryWave * 0.50F + crossWave * 0.30F + detailWave * 0.20F;
        float waveProgress = class_3532.method_15363((combinedWave + 1.0F) * 0.5F, 0.0F, 1.0F);
        float smoothWaveProgress = waveProgress * waveProgress * (3.0F - 2.0F * waveProgress);
        return smoothWaveProgress * waveFrame.maxHeight();
    }

    /**
     * Depends only on the frame, so every shore surges together; (1 - cos angle) / 2 runs from 0
     * at angle 0 to 1 at π and back once per 120-tick cycle, then is smoothstepped and scaled.
     */
    private static float calculateShoreSurge(WaveFrame waveFrame) {
        float progress = (1.0F - class_3532.method_15362(waveFrame.phaseAngle())) * 0.5F;
        float smoothProgress = progress * progress * (3.0F - 2.0F * progress);
        return smoothProgress * waveFrame.maxHeight();
    }

    /**
     * Turns time into a phase angle that steps through 20 eased segments of 2π/20 each. Example:
     * time 33 gives progress 0.275, position 5.5, index 5 and easing 0.5, so the angle is 5.5 ×
     * 2π/20 ≈ 1.728.
     */
    private static WaveFrame createWaveFrame(float animationTime, float rainGradient, float thunderGradient) {
        float cycleProgress = (animationTime % WAVE_CYCLE_TICKS) / WAVE_CYCLE_TICKS;
        float phasePosition = cycleProgress * WAVE_PHASE_COUNT;
        int phaseIndex = class_3532.method_15375(phasePosition);
        float phaseProgress = phasePosition - phaseIndex;
        float smoothProgress = phaseProgress * phaseProgress * (3.0F - 2.0F * phaseProgress);
        float anglePerPhase = FULL_ROTATION / WAVE_PHASE_COUNT;
        float currentAngle = phaseIndex * anglePerPhase;
        float nextAngle = (phaseIndex + 1) * anglePerPhase;
        float phaseAngle = class_3532.method_16439(smoothProgress, currentAngle, nextAngle);
        // Weather gradients are clamped first; full rain and thunder give 1.5 + 0.25 + 1.25 = 3.0.
        float maxHeight = CLEAR_MAX_WAVE_RISE
                + class_3532.method_15363(rainGradient, 0.0F, 1.0F) * RAIN_WAVE_BONUS
                + class_3532.method_15363(thunderGradient, 0.0F, 1.0F) * THUNDER_WAVE_BONUS;
        float stormStrength = class_3532.method_15363(thunderGradient, 0.0F, 1.0F);
        return new WaveFrame(phaseAngle, maxHeight, stormStrength);
    }

    /**
     * One scanned cell: x and z are its minimum corner, y the sampled or averaged surface height,
     * waterColor a packed RGB, shoreFactor 0..1, and runupPatches non-empty only for single-block
     * cells next to land.
     */
    @Environment(EnvType.CLIENT)
    private record WaterSurface(int x, int z, float y, int size, int waterColor, float shoreFactor, RunupPatch[] runupPatches) {
    }

    /**
     * A land column covered during surges; y sits 0.025 above its top and step runs 1..3 from the
     * first land column.
     */
    @Environment(EnvType.CLIENT)
    private record RunupPatch(int x, int z, float y, int step) {
    }

    /**
     * Step toward land per axis, each -1, 0 or 1, with startDistance 1..4 to the first land
     * column.
     */
    @Environment(EnvType.CLIENT)
    private record LandDirection(int directionX, int directionZ, int startDistance) {
    }

    /**
     * NONE marks water with no shore within 16 blocks: factor 0 and distance Integer.MAX_VALUE.
     */
    @Environment(EnvType.CLIENT)
    private record ShoreInfo(float factor, int directionX, int directionZ, int distance) {
        private static final ShoreInfo NONE = new ShoreInfo(0.0F, 0, 0, Integer.MAX_VALUE);
    }

    /**
     * Per-frame wave parameters: phaseAngle in radians, maxHeight 1.5..3.0 and stormStrength as
     * the clamped thunder level.
     */
    @Environment(EnvType.CLIENT)
    private record WaveFrame(float phaseAngle, float maxHeight, float stormStrength) {
    }
}
