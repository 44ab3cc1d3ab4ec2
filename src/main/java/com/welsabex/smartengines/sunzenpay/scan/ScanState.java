/*
 * Plain enum of three scanner states, with no fields or behaviour.
 */
package com.welsabex.smartengines.sunzenpay.scan;

/**
 * This enum lists the possible states that QR Code Scanner can be in.
 */
enum ScanState {
  PREVIEW,
  SUCCESS,
  DONE;
}
