package info.ixrilio.transfer.functions;

final class PairMapper implements b.b.d.e_2 {

  private final FileSender owner;

  private PairMapper(FileSender owner) {
    this.owner = owner;
  }

  public static b.b.d.e_2 create(FileSender owner) {
    return new PairMapper(owner);
  }

  @Override
  public Object a(Object o) {
    return owner.mapPair((android.support.v4.g.i) o);
  }

}
