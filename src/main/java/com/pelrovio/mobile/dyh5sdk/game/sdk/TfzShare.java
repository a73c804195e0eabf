/*
 * Plugin contract, with type constant 4, exposing one share call taking TfzShareParams.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

public abstract interface TfzShare
  extends TfzPlugin
{
  public static final int PLUGIN_TYPE = 4;
  
  public abstract void share(TfzShareParams shareParams);
}
