package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.FileInfo;

final class ErrorConsumer2 implements b.b.d.d_2 {
  private final FileSender owner;

  private ErrorConsumer2(FileSender owner) {
    this.owner = owner;
  }

  public static b.b.d.d_2 create(FileSender owner) {
    return new ErrorConsumer2(owner);
  }

  @Override
  public void a(Object o) {
    owner.handleFileInfo((FileInfo) o);
  }

}
