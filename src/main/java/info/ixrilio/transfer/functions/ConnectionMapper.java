package info.ixrilio.transfer.functions;

final class ConnectionMapper implements io.reactivex.functions.Function {
  private final FileSender owner;
  private ConnectionMapper(FileSender owner) {
    this.owner = owner;
  }
  public static io.reactivex.functions.Function create(FileSender owner) {
    return new ConnectionMapper(owner);
  }
  @Override
  public Object apply(Object input) {
    return FileSender.connectionOf(owner, (app.datachannel.Connector)input);
  }

}
