/*
 * Immutable value pairing a nonce with an optional cloud project number; equality, hashing and the
 * text form are all built from both fields.
 */
package app.integrity;

public final class IntegrityTokenRequest
{
  public final String nonce;
  public final Long cloudProjectNumber;

  public IntegrityTokenRequest(String nonce, Long cloudProjectNumber) {
    this.nonce = nonce;
    this.cloudProjectNumber = cloudProjectNumber;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IntegrityTokenRequest) {
      IntegrityTokenRequest other = (IntegrityTokenRequest) o;
      String otherNonce = other.nonce;
      // The nonce must be non-null, because equals is called on it here.
      if (this.nonce.equals(otherNonce)) {
        Long otherProjectNumber = other.cloudProjectNumber;
        Long projectNumber = this.cloudProjectNumber;
        // A null project number matches only another null, so a request with nonce n and no number
        // differs from one with nonce n and number 42.
        if (projectNumber == null ? otherProjectNumber == null : projectNumber.equals(otherProjectNumber)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The nonce hash is XORed with a constant and multiplied by 1000003, the project number's hash
    // (0 when null) is XORed in, and the result is multiplied by 1000003 again, so equal requests
    // always hash alike.
    int hash = nonce.hashCode() ^ 0xf4243;
    Long projectNumber = this.cloudProjectNumber;
    return (hash * 1000003 ^ (projectNumber == null ? 0 : projectNumber.hashCode())) * 1000003;
  }

  @Override
  public final String toString() {
    // The network part is always printed as null.
    return "IntegrityTokenRequest{nonce=" + nonce + ", cloudProjectNumber=" + cloudProjectNumber + ", network=null}";
  }
}
