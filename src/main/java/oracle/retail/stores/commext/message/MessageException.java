package oracle.retail.stores.commext.message;

/**
 * A message for a connector could not be built or read.
 */
public class MessageException extends Exception
{
    private static final long serialVersionUID = 1L;
}
