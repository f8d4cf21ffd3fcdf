/*
 * Entry point that passes its arguments unchanged to MainApp.main.
 */
package com.melnevel.leprechaun;

public class PergonoMain extends MainApp {

  public static void main(String[] args) {
    MainApp.main(args);
  }

}
