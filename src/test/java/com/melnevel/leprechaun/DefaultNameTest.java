/*
 * Starts with an argument that names no application and expects the default title, even after
 * applicationName was overwritten.
 */
package com.melnevel.leprechaun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DefaultNameTest {

  @Test
  void withoutArgumentTheNameComesFromApplicationProperties() {
    MainApp.applicationName = "unset";

    Fx.launch("other=1");

    assertEquals("Pergono", Fx.call(() -> Fx.stage().getTitle()));
  }
}
