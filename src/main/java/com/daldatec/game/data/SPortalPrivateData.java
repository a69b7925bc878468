/*
 * Portal record that adds no members to its parent.
 */
package com.daldatec.game.data;

public class SPortalPrivateData extends SPortalPublicData {
}
