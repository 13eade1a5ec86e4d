/*
 * Lets a login form ask its host to switch between code and password login.
 */
package com.gallarex.heartapp.module.login;

public interface LoginPhoneCallback {

  int BY_PWD = 2;
  int BY_CODE = 1;
  void changeType(int type);
}
