/*
 * Checks how EnterpriseDataOperation.logRemoteExceptions turns a failure into a thrown
 * DataException with an error code. An anonymous subclass with an empty execute gives an instance
 * to call the inherited method on, and mapped() returns the DataException that the call has to
 * throw. One test runs a table of exceptions and expected codes in a loop and collects every
 * mismatch, so a single run reports all wrong cases together. The other checks that a
 * DataException keeps its own code, whether thrown directly or as the cause of a RemoteException.
 */
package oracle.retail.stores.enterpriseconnection.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.SocketException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.xml.ws.WebServiceException;

import oracle.retail.stores.commerceservices.common.SearchException;
import oracle.retail.stores.commerceservices.common.SearchResultSizeExceededException;
import oracle.retail.stores.common.jaxws.wsfault.IllegalStateWSFaultException;
import oracle.retail.stores.common.jaxws.wsfault.WSFault;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

import org.junit.jupiter.api.Test;

/** The rule the jobs rest on: EnterpriseDataOperation.logRemoteExceptions maps remote failures to codes. */
public class EnterpriseDataOperationTest
{
    /**
     * The empty execute only satisfies the abstract contract; nothing here calls it.
     */
    private final EnterpriseDataOperation operation = new EnterpriseDataOperation()
    {
        public void execute(DataTransactionIfc t, DataConnectionIfc c, DataActionIfc a)
        {
        }
    };

    /**
     * Fails the test if the call returns normally or throws anything other than DataException; the
     * description and "T1" are only passed along.
     */
    private DataException mapped(Exception e)
    {
        return assertThrows(DataException.class, () -> operation.logRemoteExceptions(e, "T1 lookup", "T1"));
    }

    /** Each kind of failure gets its code: 14 too many, 6 not found, 5 creation, 3 connection, 0 unknown. */
    @Test
    void remoteFailuresMapToCodes()
    {
        // Each row pairs an exception with the code it must yield. The cases show the mapping
        // looks through wrappers: a RemoteException takes the code of its cause, and a connection
        // failure is recognized by a ConnectException or WebServiceException cause, by a
        // SocketException, or by a "Connection refused" message. The same wrapper with an empty or
        // null cause falls back to 0. A fault with a runtime cause and no WSFault gives 6, but one
        // with a checked cause and a WSFault gives 0.
        Object[][] cases = {
            {new SearchResultSizeExceededException("too many"), 14},
            {new SearchException("none"), 6},
            {new IllegalStateWSFaultException("ws", null, new IllegalArgumentException("runtime")), 6},
            {new IllegalStateWSFaultException("ws", new WSFault(), new IOException("checked")), 0},
            {new RemoteException("remote", new SearchException("none")), 6},
            {new RemoteException("remote", new SearchResultSizeExceededException("too many")), 14},
            {new RemoteException("remote"), 0},
            {new CreateException("create"), 5},
            {new Exception(new ConnectException("refused")), 3},
            {new SocketException("reset"), 3},
            {new InvocationTargetException(new IOException("Connection refused: connect")), 3},
            {new InvocationTargetException(new IOException()), 0},
            {new InvocationTargetException(null), 0},
            {new Exception(new WebServiceException("down")), 3},
            {new IllegalArgumentException("other"), 0}};
        // Collecting mismatches instead of asserting one at a time keeps a single wrong case from
        // hiding the others.
        List<String> wrong = new ArrayList<String>();
        for (Object[] c : cases)
        {
            int code = mapped((Exception) c[0]).getErrorCode();
            if (code != (Integer) c[1])
            {
                wrong.add(c[0] + " gave " + code + " instead of " + c[1]);
            }
        }
        // Comparing with an empty list prints every collected mismatch in the failure message.
        assertEquals(List.of(), wrong);
    }

    /** A DataException is passed through as it is, with its own code. */
    @Test
    void dataExceptionPassesThrough()
    {
        DataException own = new DataException(9, "own");
        // assertSame checks that the very same instance is rethrown, not a new exception with the
        // same code.
        assertSame(own, mapped(own));
        // Wrapped in a RemoteException, the cause's code 9 is kept rather than the 0 that an
        // unrecognized remote failure gets.
        assertEquals(9, mapped(new RemoteException("remote", own)).getErrorCode());
    }
}
