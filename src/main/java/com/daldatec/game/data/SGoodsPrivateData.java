/*
 * Adds no members; its implicit no-arg constructor leaves every field at its default.
 */
package com.daldatec.game.data;

public class SGoodsPrivateData extends SGoodsPublicData{
}
