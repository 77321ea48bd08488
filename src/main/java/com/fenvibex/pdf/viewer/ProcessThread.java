package com.fenvibex.pdf.viewer;

/**
 * Sends one viewer request to the native layer on its own thread; DocumentRequests handles the
 * answer.
 */
class ProcessThread extends Thread {

  final DocumentRequests requests;
  final PdfViewerPanel viewer;
  private final String request;

  ProcessThread(DocumentRequests requests, PdfViewerPanel viewer, String request) {
    super("ViewerRequest");
    this.requests = requests;
    this.viewer = viewer;
    this.request = request;
  }

  @Override
  public void run() {
    requests.verifyRequest(request);
  }
}
