package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.TransferStatus;

final class StatusConsumer implements b.b.d.d_2 {
  private final b.b.d_2 listener;

  private StatusConsumer(b.b.d_2 listener) {
    this.listener = listener;
  }

  public static b.b.d.d_2 create(b.b.d_2 listener) {
    return new StatusConsumer(listener);
  }

  @Override
  public void a(Object input) throws Exception {
    FileSender.publishStatus(listener, (TransferStatus)input);
  }

}
