/*
 * Starts a session with no window: it sets the loader's game folder, runs the client entrypoints,
 * puts the player into an empty world, then runs commands read from standard input and prints what
 * the world, draws and screens recorded.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stand-in game's start. It does the host's part and no more: the loader's (the game folder,
 * the mods' client entrypoints), then the game's, driven by commands typed one a line: it ticks,
 * draws frames and presses keys, and prints what the mods did. It draws nothing on a screen, plays
 * no audio and applies no mixins.
 */
public final class Main {
	private static final String USAGE = "usage: fill X1 Y1 Z1 X2 Y2 Z2 air|stone|slab|water|flowing_water"
		+ " | player X Y Z | time T | weather clear|rain|thunder | tick N | render | key K | screen | click N | quit";

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		// Only the exact pair --gameDir PATH is read and any other arguments fall back to the
		// empty path, which is the working directory, whereas Minecraft's Main parses a long list
		// of options.
		Path gameDir = Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "");
		FabricLoader.getInstance().setGameDir(gameDir);
		FabricLoader.getInstance().initializeClients();

		class_310 client = class_310.method_1551();
		client.field_1687 = new class_638();
		client.field_1724 = new class_746(client.field_1687);
		client.field_1724.setPos(0.5D, 100.0D, 0.5D);
		System.out.println("Joined an empty world; the game folder is " + gameDir.toAbsolutePath() + ".");
		System.out.println(USAGE);

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// The session is driven by typed lines instead of a window's loop: a blank line is
		// skipped, and quit or the end of input ends it.
		for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
			String[] words = line.trim().split("\\s+");
			try {
				if (!words[0].isEmpty() && !run(client, words)) {
					System.out.println(USAGE);
				}
			} catch (RuntimeException exception) {
				// A mistyped number or a missing argument.
				System.out.println(USAGE);
			}
		}
	}

	/** Runs one command and prints what came back; false when the command is unknown. */
	private static boolean run(class_310 client, String[] words) {
		class_638 world = client.field_1687;
		switch (words[0]) {
			case "fill" -> {
				class_2680 state = class_2680.byName(words[7]);
				if (state == null) {
					return false;
				}
				int count = world.fill(integer(words[1]), integer(words[2]), integer(words[3]),
					integer(words[4]), integer(words[5]), integer(words[6]), state);
				System.out.println("Filled " + count + " blocks with " + state + ".");
			}
			case "player" -> {
				client.field_1724.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
				System.out.println("The player stands at " + client.field_1724.method_24515() + "; the camera is "
					+ (client.field_1773.method_19418().method_19334() == class_5636.field_27886 ? "under water." : "out of water."));
			}
			case "time" -> {
				world.time = Long.parseLong(words[1]);
				System.out.println("The time is " + world.time + ".");
			}
			case "weather" -> {
				if (!List.of("clear", "rain", "thunder").contains(words[1])) {
					return false;
				}
				world.rainGradient = words[1].equals("clear") ? 0.0F : 1.0F;
				world.thunderGradient = words[1].equals("thunder") ? 1.0F : 0.0F;
				System.out.println("The weather is " + words[1] + ".");
			}
			case "tick" -> tick(client, world, integer(words[1]));
			case "render" -> render(client);
			case "key" -> {
				// GLFW's code for a letter key is the capital letter's character code.
				class_304.press(Character.toUpperCase(words[1].charAt(0)));
				System.out.println("Pressed " + words[1].toUpperCase(Locale.ROOT) + "; the next tick sees it.");
			}
			case "screen" -> printScreen(client.field_1755);
			case "click" -> {
				class_437 screen = client.field_1755;
				class_4185 button = screen.buttons().get(integer(words[1]));
				button.press();
				System.out.println("Clicked; the button reads " + button.method_25369() + ".");
				if (client.field_1755 != screen) {
					printScreen(client.field_1755);
				}
			}
			default -> {
				return false;
			}
		}
		return true;
	}

	private static void tick(class_310 client, class_638 world, int ticks) {
		world.particles.clear();
		world.sounds.clear();
		for (int tick = 0; tick < ticks; ++tick) {
			client.tick();
		}
		Map<String, Integer> counts = new TreeMap<>();
		world.particles.forEach(particle -> counts.merge(particle.effect().toString(), 1, Integer::sum));
		System.out.println("Time " + world.time + ". Particles added: " + (counts.isEmpty() ? "none" : counts) + ".");
		List<String> sounds = new ArrayList<>();
		world.sounds.forEach(sound -> sounds.add(sound.sound() + " at " + class_2338.method_49637(sound.x(), sound.y(), sound.z())));
		System.out.println("Sounds played: " + (sounds.isEmpty() ? "none" : String.join(", ", sounds)) + ".");
	}

	private static void render(class_310 client) {
		class_286.DRAWS.clear();
		client.render(0.0F);
		if (class_286.DRAWS.isEmpty()) {
			System.out.println("Nothing was drawn.");
		}
		// The vertices are relative to the camera, so its height is added back to give world heights.
		double cameraY = client.field_1773.method_19418().method_19326().field_1351;
		for (class_286.Draw draw : class_286.DRAWS) {
			List<class_287.Vertex> vertices = draw.buffer().vertices();
			DoubleSummaryStatistics heights = vertices.stream().mapToDouble(class_287.Vertex::y).summaryStatistics();
			IntSummaryStatistics alphas = vertices.stream().mapToInt(class_287.Vertex::alpha).summaryStatistics();
			System.out.printf(Locale.ROOT, "Draw: shader %s, texture %s (%s), %d vertices, height %.3f to %.3f, alpha %d to %d.%n",
				draw.shader(), draw.texture(), draw.textureFound() ? "found" : "missing", vertices.size(),
				cameraY + heights.getMin(), cameraY + heights.getMax(), alphas.getMin(), alphas.getMax());
		}
	}

	private static void printScreen(class_437 screen) {
		if (screen == null) {
			System.out.println("No screen is open: the game view shows.");
			return;
		}
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0.0F);
		// The buttons draw their own messages; those are listed with the buttons instead.
		List<String> texts = new ArrayList<>(context.texts);
		screen.buttons().forEach(button -> texts.remove(button.method_25369().getString()));
		System.out.println("Screen: " + screen.method_25440());
		texts.forEach(text -> System.out.println("  text: " + text));
		for (int index = 0; index < screen.buttons().size(); ++index) {
			System.out.println("  [" + index + "] " + screen.buttons().get(index).method_25369());
		}
	}

	private static int integer(String word) {
		return Integer.parseInt(word);
	}
}
