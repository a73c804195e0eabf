/*
 * Plugin contract, with type constant 1, for user-account operations such as logging in and out,
 * switching accounts, checks and submitting player data, each left to implementations.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

public abstract interface TfzUser
  extends TfzPlugin
{
  public static final int PLUGIN_TYPE = 1;
  
  public abstract void exit();
  
  public abstract void login();

  public abstract void loginCustom(String json);
  
  public abstract void logout();

  public abstract void postGiftCode(String code);

  public abstract void queryAntiAddiction();

  public abstract void realNameRegister();

  public abstract boolean showAccountCenter();

  public abstract void submitExtraData(TfzUserExtraData extraData);

  public abstract void switchLogin();
}
