/*
 * Tests the certificate lookup operations, each run by its operation name through run. Each test
 * seeds rows into DO_CF_GF or DO_CR_STR through co() and update, then passes a mocked tender whose
 * base document carries only the document ID (and, for gift certificates, a training flag). It
 * then checks the document that comes back as the result. ISSUED and EXPIRES are written into the
 * seeded rows and compared against the returned dates. Failing lookups are checked by the number
 * that code(...) reports.
 */
package oracle.retail.stores.enterpriseconnection.tender;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.code;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.co;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.run;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

import oracle.retail.stores.domain.tender.TenderCertificateIfc;
import oracle.retail.stores.domain.tender.TenderGiftCertificateIfc;
import oracle.retail.stores.domain.utility.AbstractTenderDocument;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.domain.utility.GiftCertificateDocument;
import oracle.retail.stores.domain.utility.GiftCertificateDocumentIfc;
import oracle.retail.stores.domain.utility.StoreCredit;
import oracle.retail.stores.domain.utility.StoreCreditIfc;

/** Looking up gift certificates and store credits at the Central Office. */
class CertificateJobsTest
{
    /**
     * Timestamp.valueOf reads this in the JVM's default time zone; the same instant is seeded and
     * compared, so only the millisecond value must match.
     */
    private static final Timestamp ISSUED = Timestamp.valueOf("2024-03-05 10:15:00");
    private static final Timestamp EXPIRES = Timestamp.valueOf("2025-12-31 00:00:00");

    /**
     * Only getBaseDocument is stubbed, so every other tender getter returns Mockito's default; the
     * real GiftCertificateDocument supplies the ID and training flag that the lookup reads.
     */
    private static TenderGiftCertificateIfc giftCertificate(String id, boolean trainingMode)
    {
        GiftCertificateDocument document = new GiftCertificateDocument();
        document.setDocumentID(id);
        document.setTrainingMode(trainingMode);
        TenderGiftCertificateIfc tender = mock(TenderGiftCertificateIfc.class);
        when(tender.getBaseDocument()).thenReturn(document);
        return tender;
    }

    /**
     * No training flag is set here, so the StoreCredit document keeps its default, which matches
     * the '0' seeded in DO_CR_STR.
     */
    private static TenderCertificateIfc storeCredit(String id)
    {
        AbstractTenderDocument document = new StoreCredit();
        document.setDocumentID(id);
        TenderCertificateIfc tender = mock(TenderCertificateIfc.class);
        when(tender.getBaseDocument()).thenReturn(document);
        return tender;
    }

    private static void seedGiftCertificate(String id, String training) throws Exception
    {
        update(co(), "INSERT INTO DO_CF_GF (ID_NMB_CF, ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, MO_VL, LU_CNY_ISO, "
            + "SC_CF, SC_CF_PRV, FL_TRG, DC_ISS) VALUES (?, 'T2001', '002', 37, DATE '2024-03-04', 3, 25.00, 'USD', "
            + "'Issued', 'Pending', ?, ?)", id, training, ISSUED);
    }


    /** LookupCertificate gives the gift certificate document with amount, issuing transaction, status and dates. */
    @Test
    void looksUpGiftCertificate() throws Exception
    {
        // FL_TRG "0" matches the non-training document passed below, so the training-mode filter
        // lets the row through.
        seedGiftCertificate("T2GC001", "0");

        GiftCertificateDocumentIfc document =
            (GiftCertificateDocumentIfc) run("LookupCertificate", giftCertificate("T2GC001", false)).getResult();

        assertEquals("T2GC001", document.getDocumentID());
        assertEquals(new BigDecimal("25.00"), document.getAmount().getDecimalValue());
        assertEquals("USD", document.getAmount().getCountryCode());
        assertEquals("T2001", document.getIssuingStoreID());
        assertEquals("002", document.getIssuingWorkstationID());
        assertEquals(37, document.getIssuingTransactionSeqNumber());
        assertEquals(3, document.getIssuingLineItemNumber());
        // Compared through dateValue because DC_DY_BSN is seeded as a plain day with no time part.
        assertEquals(new EYSDate(2024, 3, 4).dateValue(), document.getIssuingBusinessDate().dateValue());
        assertEquals("Issued", document.getStatus());
        assertEquals("Pending", document.getPreviousStatus());
        assertFalse(document.isTrainingMode());
        // Comparing getTime longs avoids the asymmetric equals between Timestamp and Date and
        // checks the exact instant of DC_ISS.
        assertEquals(ISSUED.getTime(), document.getIssueDate().dateValue().getTime());
        // No redeem or void column is seeded, so both dates must come back null rather than as a
        // default date.
        assertNull(document.getRedeemDate());
        assertNull(document.getVoidDate());
    }

    /** LookupCertificate matches the base document's training mode, LookupCertificateIssued ignores it. */
    @Test
    void issuedLookupIgnoresTrainingMode() throws Exception
    {
        seedGiftCertificate("T2GC002", "1");

        // The row has FL_TRG "1", so a non-training document misses it and gets the same code 6 as
        // an unknown ID; the two lookups that follow show the row itself is present.
        assertEquals(6, code(() -> run("LookupCertificate", giftCertificate("T2GC002", false))));
        GiftCertificateDocumentIfc issued =
            (GiftCertificateDocumentIfc) run("LookupCertificateIssued", giftCertificate("T2GC002", false)).getResult();
        assertEquals("T2GC002", issued.getDocumentID());
        GiftCertificateDocumentIfc training =
            (GiftCertificateDocumentIfc) run("LookupCertificate", giftCertificate("T2GC002", true)).getResult();
        assertEquals("T2GC002", training.getDocumentID());
    }

    /** An unknown gift certificate ends in code 6 for both lookups. */
    @Test
    void unknownGiftCertificateIsCode6()
    {
        // T2GC999 is never seeded.
        assertEquals(6, code(() -> run("LookupCertificate", giftCertificate("T2GC999", false))));
        assertEquals(6, code(() -> run("LookupCertificateIssued", giftCertificate("T2GC999", false))));
    }

    /** A certificate that is no gift certificate is looked up as a store credit, by both operations. */
    @Test
    void looksUpStoreCredit() throws Exception
    {
        // The store credit row has no issuing store or workstation columns; the name, expiration
        // (DC_EP) and issue date are what the loop asserts.
        update(co(), "INSERT INTO DO_CR_STR (ID_CR_STR, MO_CR, LU_CNY_ISO, SC_CR, SC_CR_PRV, FL_TRG, FN_CT, LN_CT, DC_EP, "
            + "DC_ISS) VALUES ('T2SC001', 40.00, 'USD', 'Issued', 'None', '0', 'Ada', 'Byron', ?, ?)", EXPIRES, ISSUED);

        // The same ID and assertions run under both operation names; passing the operation as the
        // assertion message shows which one failed.
        for (String operation : new String[] {"LookupStoreCredit", "LookupCertificate"})
        {
            StoreCreditIfc credit = (StoreCreditIfc) run(operation, storeCredit("T2SC001")).getResult();
            assertEquals("T2SC001", credit.getDocumentID(), operation);
            assertEquals(new BigDecimal("40.00"), credit.getAmount().getDecimalValue(), operation);
            assertEquals("Ada", credit.getFirstName(), operation);
            assertEquals("Byron", credit.getLastName(), operation);
            assertEquals("Issued", credit.getStatus(), operation);
            assertEquals(EXPIRES.getTime(), credit.getExpirationDate().dateValue().getTime(), operation);
            assertEquals(ISSUED.getTime(), credit.getIssueDate().dateValue().getTime(), operation);
            assertNull(credit.getRedeemDate(), operation);
        }
        // The unknown ID is checked only through LookupStoreCredit.
        assertEquals(6, code(() -> run("LookupStoreCredit", storeCredit("T2SC999"))));
    }
}
