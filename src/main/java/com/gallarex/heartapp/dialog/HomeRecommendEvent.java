/*
 * Empty type with no fields or methods, so only its class identity can carry meaning.
 */
package com.gallarex.heartapp.dialog;

public class HomeRecommendEvent {
}
