package br.com.talrezo.sunmi.ppcomp.hemv;

import java.util.Arrays;

public class HEMVUtils
{
	/**
	 * Convert byte array to String Hex.<br>
	 *
	 * @param bytes The byte array
	 * @return The converted string
	 */
	protected static String bytes2HexStr(final byte[] bytes)
	{
		final StringBuilder sb = new StringBuilder();
		String temp;

		for (int count = 0; count < bytes.length; count++)
		{
			// The mask stops sign extension; two upper-case digits per byte, so {0x0A,0xFF} ->
			// "0AFF".
			temp = Integer.toHexString(bytes[count] & 0xFF);
			if (temp.length() == 1) sb.append("0");
			sb.append(temp);
		}
		return sb.toString().toUpperCase();
	}


	/**
	 * Convert String Hex to byte array.<br>
	 *
	 * @param hexStr The string
	 * @return The converted byte array
	 */
	protected static byte[] hexStr2Bytes(String hexStr)
	{
		byte[] bytes;

		hexStr = hexStr.toLowerCase();
		int index = 0, pos;

		bytes = new byte[hexStr.length() >> 1];
		for (pos = 0; pos < hexStr.length(); pos++)
		{
			// Exits once every character pair is used; "9F02" -> {0x9F,0x02}.
			if (index > hexStr.length() - 1) return bytes;
			final byte HIGH = (byte) (Character.digit(hexStr.charAt(index), 16) & 0xFF);
			index++;
			final byte LOW = (byte) (Character.digit(hexStr.charAt(index), 16) & 0xFF);
			index++;
			bytes[pos] = (byte) (HIGH << 4 | LOW);
		}
		return bytes;
	}


	/**
	 * Search through the DOL and return the 'Tag' at the specified position.<br>
	 *
	 * @param aIndex The desired position
	 * @param aDol	 The DOL
	 * @return The 'Tag' at the specified position
	 */
	protected static int getTagFromDOL(final int aIndex, final byte[] aDol)
	{
		int _aux, _tag = 0;
		int pos = 0, loop = aIndex;

		while (pos < aDol.length)
		{
			_aux = aDol[pos++] & 0xFF;

			// All five low bits set means the tag continues; each further byte with bit 8 set adds
			// one more. Lengths are always one byte. Returns 0 when the index is past the end or
			// the DOL is cut short.
			if ((aDol[pos - 1] & 0x1F) == 0x1F)
			{
				if (pos >= aDol.length) return _tag;
				_aux = _aux * 256 + (aDol[pos++] & 0xFF);
				if ((aDol[pos - 1] & 0x80) == 0x80)
				{
					if (pos >= aDol.length) return _tag;
					_aux = _aux * 256 + (aDol[pos++] & 0xFF);
				}
			}

			if (loop-- == 0x00)
			{
				_tag = _aux;
				break;
			}

			/* Tag Length */
			pos++;
		}
		return _tag;
	}


	/**
	 * Compare two byte array and returns true if equals or false otherwise.<br>
	 *
	 * @param ba1 Byte array 1
	 * @param ba2 Byte array 2
	 * @return TRUE if yes or FALSE otherwise
	 */
	protected static boolean isByteArrayEqual(final byte[] ba1, final byte[] ba2)
	{
		int i, max;

		if (ba1 == null || ba2 == null) return false;

		// Only the common prefix is compared: {1,2} equals {1,2,3}.
		max = (ba1.length > ba2.length) ? ba2.length : ba1.length;

		for (i = 0; i < max; i++) if (ba1[i] != ba2[i]) break;
		return i == max;
	}


	/**
	 * Search the Byte Array 2 in the Byte Array 1.<br>
	 *
	 * @param ba1 Byte array 1
	 * @param ba2 Byte array 2
	 * @return The Byte Array found
	 */
	protected static byte[] searchInByteArray(final byte[] ba1, final byte[] ba2)
	{
		byte[] baBase, baAux;

		if (ba1 == null || ba2 == null) return null;

		baBase = ba1;
		baAux = ba2;
		if (ba2.length > ba1.length)
		{
			baBase = ba2;
			baAux = ba1;
		}
		// Steps by the shorter array's length, so only aligned chunks match: {3,4} is found in
		// {1,2,3,4}, but {2,3} is not.
		for (int i = 0; i < baBase.length; i += baAux.length)
		{
			final byte[] _aux = Arrays.copyOfRange(baBase, i, i + baAux.length);
			if (isByteArrayEqual(baAux, _aux)) return _aux;
		}
		return null;
	}
}
