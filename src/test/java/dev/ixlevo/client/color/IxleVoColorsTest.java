package dev.ixlevo.client.color;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IxleVoColorsTest {
	@Test
	void waterAndFogColoursMoveTowardAquaOrEmeraldDarkerOnesFurther() {
		// Blue water moves 0.57 of the way to aqua; green-led water goes to emerald, 0.70 of the way.
		assertEquals(0x58B8EF, IxleVoColors.brightenSurfaceColor(0x3F76E4));
		assertEquals(0x4FC0A2, IxleVoColors.brightenSurfaceColor(0x206040));
		// White moves only the base 0.55; black fog moves the most, 0.74.
		assertEquals(0xAEF3FB, IxleVoColors.brightenSurfaceColor(0xFFFFFF));
		// Black has no colour of its own, so the result is the fog target scaled by 0.74.
		assertEquals(0x37A4B5, IxleVoColors.brightenFogColor(0x000000));
		// Bits above the low 24 are ignored, so this gives the same colour as 0x3F76E4.
		assertEquals(0x58B8EF, IxleVoColors.brightenSurfaceColor(0xFF3F76E4), "the alpha is dropped");
	}
}
