/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.gallarex.heartapp.mvp.presenter;

public class ClubRecentPresenter {
}
