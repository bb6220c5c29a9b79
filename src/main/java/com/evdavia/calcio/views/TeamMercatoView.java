/*
 * Empty public class with no fields or methods.
 */
package com.evdavia.calcio.views;

public class TeamMercatoView {

}
