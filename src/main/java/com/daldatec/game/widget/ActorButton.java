/*
 * Declares an empty public class with no members of its own.
 */
package com.daldatec.game.widget;

public class ActorButton 
{
}
