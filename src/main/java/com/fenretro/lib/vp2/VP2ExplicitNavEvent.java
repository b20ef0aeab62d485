package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

/**
 * Forces explicit navigation between components.
 */
public class VP2ExplicitNavEvent extends VP2Event {

 // direction of navigation
 private int direction;

 // component doing the explicit navigation
 private VP2Component comp;

 /**
  * Creates a VP2ExplicitNavEvent and sets the target to the VP2AWTPane.
 */
public VP2ExplicitNavEvent(VP2AWTPane target, int direction, VP2Component comp) {

    // The pane receives the event; direction is stored as given, unchecked.
    super(target);
    evType = EV_EXPLICIT_NAV;
    this.comp = comp;
    this.direction = direction;

  }

  /**
   * Returns the direction of this event
 */
 public int VP2GetDirection() {
  return direction;
 }

 /**
   * Returns the component that is doing the explicit navigation of this event.
 */
 public VP2Component VP2GetComponent() {
  return comp;
 }


}
