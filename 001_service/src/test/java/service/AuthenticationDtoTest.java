/*
 * Checks the remaining time of AuthenticationDto: limit 3000 ms with 1500 ms used leaves 1500 ms,
 * which rounds up to 2 seconds, and use beyond the limit (4500 ms) reads as -1 seconds.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import service.DTO.AuthenticationDto;

public class AuthenticationDtoTest
{
	@Test
	void remainingSecondsRoundUp()
	{
		AuthenticationDto voucher = new AuthenticationDto();
		voucher.dauerlimit = 3000;
		voucher.sitzungsdauer = 1500;
		assertEquals(1500, voucher.getRestzeitInMilliseconds());
		assertEquals(2, voucher.getRestzeitInSeconds());
		voucher.sitzungsdauer = 4500;
		assertEquals(-1, voucher.getRestzeitInSeconds());
	}
}
