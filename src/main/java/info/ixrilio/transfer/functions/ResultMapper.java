package info.ixrilio.transfer.functions;

final class ResultMapper implements b.b.d.e_2 {
  private final FileSender owner;
  private ResultMapper(FileSender owner) {
    this.owner = owner;
  }
  public static b.b.d.e_2 create(FileSender owner) {
    return new ResultMapper(owner);
  }
  @Override
  public Object a(Object input) {
    return owner.mapConnector((b.c.a.k)input);
  }

}
