/*
 * Kinds of cost CostUtils can charge: items, experience levels or money.
 */
package me.velrador.Dislocator.Utils;

public enum FuelType {
	ITEM_FUEL,
	XP_FUEL,
	MONEY_FUEL;
}
