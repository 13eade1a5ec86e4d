/*
 * Empty presenter that uses RequestPresenter with no view type.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

public class InviteFriendPresenter extends RequestPresenter {
}
