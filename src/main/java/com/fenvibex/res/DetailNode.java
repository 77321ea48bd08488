package com.fenvibex.res;

/**
 * A detail that a node of the verification tree shows in its details pane (certificate details,
 * certificate attributes, OCSP response, time stamp). The pane tells them apart by their class.
 */
public interface DetailNode {
}
