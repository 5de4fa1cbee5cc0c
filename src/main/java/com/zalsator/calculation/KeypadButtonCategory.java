/*
 * Groups calculator keypad buttons by role: numbers, operators, memory, clearing and result.
 */
package com.zalsator.calculation;

public enum KeypadButtonCategory {
	
	MEMORYBUFFER,NUMBER,OPERATOR,DUMMY,CLEAR,RESULT,OTHER

}
