/*
 * Public fields holding the app's ad identifiers for its banner placements.
 */
package com.dallavan.musicvideomaker.bean;

public class AdAppConfig {
  public String inline_banner;
  public String banner;
  public String app_id;
}
