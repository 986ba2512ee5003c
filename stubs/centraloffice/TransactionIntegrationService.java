// Stand-in for the Central Office transaction integration web service (the port of bean
// service_TransactionIntegrationWS): stores what the POS sends and answers its queries from the Central
// Office database (CentralOfficeDatabase), through the project's replication engine and message classes.
package centraloffice;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.retail.stores.bo.integration.order.OrderSearchCriteriaVo;
import oracle.retail.stores.bo.integration.order.OrderSummarySearchResult;
import oracle.retail.stores.bo.integration.order.OrderSummarySearchResults;
import oracle.retail.stores.commerceservices.common.datetime.DateTimeServiceLocator;
import oracle.retail.stores.commerceservices.util.xml.CertificateSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.CertificateSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.CustomerSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.GiftCertificateDocument;
import oracle.retail.stores.commerceservices.util.xml.GiftCertificateElement;
import oracle.retail.stores.commerceservices.util.xml.LayawaySearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.LayawaySearchInfo;
import oracle.retail.stores.commerceservices.util.xml.LocaleRequestorElement;
import oracle.retail.stores.commerceservices.util.xml.LocalizedTextElement;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.QueryTransactionRequest;
import oracle.retail.stores.commerceservices.util.xml.StoreCreditDocument;
import oracle.retail.stores.commerceservices.util.xml.StoreCreditElement;
import oracle.retail.stores.commerceservices.util.xml.TenderSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.TransactionFirstItemDescriptionSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.TransactionFirstItemDescriptionSearchResponse;
import oracle.retail.stores.commerceservices.util.xml.TransactionID;
import oracle.retail.stores.commerceservices.util.xml.TransactionInformation;
import oracle.retail.stores.commerceservices.util.xml.TransactionKeyElement;
import oracle.retail.stores.commerceservices.util.xml.TransactionSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.TransactionsHeader;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.compression.CompressionUtility;
import oracle.retail.stores.domain.DomainGateway;
import oracle.retail.stores.domain.transaction.TransactionTypeMapIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.xmlreplication.ExtractorObjectFactory;
import oracle.retail.stores.xmlreplication.ImporterObjectFactory;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchField;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchIfc;
import oracle.retail.stores.xmlreplication.importer.XMLReplicationImporterHandler;
import oracle.retail.stores.xmlreplication.result.EntityBatchIfc;
import oracle.retail.stores.xmlreplication.result.EntityIfc;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The Central Office transaction integration web service. Replication documents in and out use the
 * project's one replication format; the other requests and answers are the JAXB messages of
 * oracle.retail.stores.commerceservices.util.xml.
 */
public class TransactionIntegrationService
{
    private static final Logger logger = Logger.getLogger(TransactionIntegrationService.class);

    /** package of the JAXB message classes */
    protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";

    /** name of the element that marks more matches than the request's MaxResults */
    protected static final String EXCEED_ELEMENT = "searchResultsExceedElement";

    /** joins a line-item table X to the transaction T */
    protected static final String KEY_JOIN =
        "X.ID_STR_RT = T.ID_STR_RT AND X.ID_WS = T.ID_WS AND X.AI_TRN = T.AI_TRN AND X.DC_DY_BSN = T.DC_DY_BSN";

    /** status of a voided transaction in TR_TRN.SC_TRN */
    protected static final int STATUS_VOIDED = 3;

    private static JAXBContext jaxbContext;

    private final ObjectFactory factory = new ObjectFactory();

    /** Reads one result row. */
    protected interface RowReader<T>
    {
        T read(ResultSet rs) throws Exception;
    }

    /**
     * Stores a replication batch in the Central Office database.
     *
     * @param xml the replication document
     * @throws Exception if the document cannot be read or stored
     */
    public void importTransactions(String xml) throws Exception
    {
        XMLReplicationImporterHandler handler = new XMLReplicationImporterHandler();
        try (InputStream config = resource("replication/ImportConfig.xml"))
        {
            handler.setConfigurationCatalog(
                new ImporterObjectFactory().getTablePersistanceConfiguratorInstance().configureWriterCatalog(config));
        }
        try (Connection connection = CentralOfficeDatabase.getConnection())
        {
            connection.setAutoCommit(false);
            handler.setConnection(connection);
            SAXParser parser = new SAXParser();
            parser.setContentHandler(handler);
            parser.setErrorHandler(handler);
            try
            {
                parser.parse(new InputSource(new StringReader(xml)));
                connection.commit();
            }
            catch (Exception e)
            {
                connection.rollback();
                throw e;
            }
        }
    }

    /**
     * Stores a gzip-compressed replication batch.
     *
     * @param data the compressed replication document
     * @throws Exception if the document cannot be read or stored
     */
    public void importCompressedTransactions(byte[] data) throws Exception
    {
        importTransactions(CompressionUtility.decompressFromTransport(data));
    }

    /**
     * Stores an electronic journal entry in JL_ENR.
     *
     * @param entry the journal text
     * @throws Exception if the entry cannot be stored
     */
    public void importEJournal(String entry) throws Exception
    {
        try (Connection connection = CentralOfficeDatabase.getConnection();
             PreparedStatement statement = connection.prepareStatement("INSERT INTO JL_ENR (TX_JL) VALUES (?)"))
        {
            statement.setString(1, entry);
            statement.executeUpdate();
        }
    }

    /**
     * Stores a gzip-compressed electronic journal entry.
     *
     * @param data the compressed journal text
     * @throws Exception if the entry cannot be stored
     */
    public void importCompressedEJournal(byte[] data) throws Exception
    {
        importEJournal(CompressionUtility.decompressFromTransport(data));
    }

    /**
     * Answers a replication request compressed.
     *
     * @param xmlRequest the request
     * @param type one of the replication types of EnterpriseWebServiceOperation
     * @return the compressed replication document, or null when nothing is found
     * @throws Exception if the request cannot be answered
     */
    public byte[] getCompressedReplication(String xmlRequest, int type) throws Exception
    {
        String xml;
        switch (type)
        {
            case EnterpriseWebServiceOperation.TYPE_TRANSACTION:
                xml = getTransactionReplication(xmlRequest);
                break;
            case EnterpriseWebServiceOperation.TYPE_ORDER:
                xml = getOrderReplication(xmlRequest);
                break;
            case EnterpriseWebServiceOperation.TYPE_LAYAWAY:
                xml = getLayawayReplication(xmlRequest);
                break;
            case EnterpriseWebServiceOperation.TYPE_ALERTLIST:
                xml = getAlertListReplication(xmlRequest);
                break;
            default:
                throw new IllegalArgumentException("Unknown replication type " + type);
        }
        return xml == null ? null : CompressionUtility.compressForTransport(xml);
    }

    /**
     * Answers a QueryTransactionRequest (store, workstation and sequence number of its TransactionID)
     * or a TransactionKeyElement (the full key) with the Transaction entity.
     *
     * @param xmlRequest the request
     * @return the replication document, or null when nothing is found
     * @throws Exception if the request cannot be answered
     */
    public String getTransactionReplication(String xmlRequest) throws Exception
    {
        Object request = unmarshal(xmlRequest);
        Map<String, String> search = new LinkedHashMap<String, String>();
        BigInteger maxResults = null;
        if (request instanceof TransactionKeyElement)
        {
            TransactionKeyElement key = (TransactionKeyElement) request;
            addField(search, "ID_STR_RT", key.getStoreID());
            addField(search, "ID_WS", key.getWorkstationID());
            addField(search, "AI_TRN", key.getSequenceNumber());
            addField(search, "DC_DY_BSN",
                LocalDate.parse(key.getTransactionDate(), DateTimeFormatter.BASIC_ISO_DATE).toString());
        }
        else
        {
            QueryTransactionRequest query = (QueryTransactionRequest) request;
            TransactionID id = query.getTransactionID();
            addField(search, "ID_STR_RT", id.getStoreID());
            addField(search, "ID_WS", id.getWorkstationID());
            addField(search, "AI_TRN", id.getSequenceNumber().toString());
            maxResults = query.getMaxResults();
        }
        return replicate("Transaction", search, maxResults);
    }

    /**
     * Answers an OrderSearchCriteria with the StandAloneOrder entity. The order ID is taken from
     * EmessageID when OrderID is not set: the POS sends the ID of an order there.
     *
     * @param xmlRequest the request
     * @return the replication document, or null when nothing is found
     * @throws Exception if the request cannot be answered
     */
    public String getOrderReplication(String xmlRequest) throws Exception
    {
        OrderSearchInfo info = ((OrderSearchCriteria) unmarshal(xmlRequest)).getOrderSearchInfo();
        Map<String, String> search = new LinkedHashMap<String, String>();
        addField(search, "ID_ORD", Util.isEmpty(info.getOrderID()) ? info.getEmessageID() : info.getOrderID());
        addField(search, "ID_CT", info.getCustomerID());
        addField(search, "ID_STR_RT", info.getStoreNumber());
        return replicate("StandAloneOrder", search, null);
    }

    /**
     * Answers a LayawaySearchCriteria with the Layaway entity, by layaway ID or customer ID.
     *
     * @param xmlRequest the request
     * @return the replication document, or null when nothing is found
     * @throws Exception if the request cannot be answered
     */
    public String getLayawayReplication(String xmlRequest) throws Exception
    {
        LayawaySearchInfo info = ((LayawaySearchCriteria) unmarshal(xmlRequest)).getLayawaySearchInfo();
        Map<String, String> search = new LinkedHashMap<String, String>();
        addField(search, "ID_LY", info.getLayawayID());
        addField(search, "ID_CT", info.getCustomerID());
        return replicate("Layaway", search, null);
    }

    /**
     * Answers an OrderSearchCriteria with the AlertList entity of its store.
     *
     * @param xmlRequest the request
     * @return the replication document, or null when nothing is found
     * @throws Exception if the request cannot be answered
     */
    public String getAlertListReplication(String xmlRequest) throws Exception
    {
        OrderSearchInfo info = ((OrderSearchCriteria) unmarshal(xmlRequest)).getOrderSearchInfo();
        Map<String, String> search = new LinkedHashMap<String, String>();
        addField(search, "ID_STR_RT", info.getStoreNumber());
        return replicate("AlertList", search, null);
    }

    /**
     * Answers an OrderSearchCriteria with the EMessage entity, by eMessage ID, order ID and store.
     *
     * @param xmlRequest the request
     * @return the replication document, or null when nothing is found
     * @throws Exception if the request cannot be answered
     */
    public String getEMessageReplication(String xmlRequest) throws Exception
    {
        OrderSearchInfo info = ((OrderSearchCriteria) unmarshal(xmlRequest)).getOrderSearchInfo();
        Map<String, String> search = new LinkedHashMap<String, String>();
        addField(search, "ID_MSG_EM", info.getEmessageID());
        addField(search, "ID_ORD", info.getOrderID());
        addField(search, "ID_STR_RT", info.getStoreNumber());
        return replicate("EMessage", search, null);
    }

    /**
     * Answers a QueryTransactionRequest with TransactionSearchCriteria: the transactions that match
     * every criterion that is set, at most MaxResults of them, with searchResultsExceedElement when
     * more match.
     *
     * @param xmlRequest the request
     * @return the marshalled TransactionsHeader, empty when nothing matches
     * @throws Exception if the request cannot be answered
     */
    public String getTransactionHeader(String xmlRequest) throws Exception
    {
        QueryTransactionRequest request = (QueryTransactionRequest) unmarshal(xmlRequest);
        TransactionSearchCriteria criteria = request.getTransactionSearchCriteria();
        StringBuilder sql = new StringBuilder(
            "SELECT T.ID_STR_RT, T.ID_WS, T.AI_TRN, T.DC_DY_BSN, T.TY_TRN, T.MO_TOT_TRN, T.TS_TRN_END, "
            + "(SELECT R.NM_LCN FROM PA_STR_RTL R WHERE R.ID_STR_RT = T.ID_STR_RT) NM_LCN, "
            + "(SELECT R.LCL FROM PA_STR_RTL R WHERE R.ID_STR_RT = T.ID_STR_RT) LCL, "
            + "(SELECT SUM(X.QU_ITM) FROM TR_LTM_SLS_RTN X WHERE " + KEY_JOIN + ") QU_SUM, "
            + "(SELECT X.DE_ITM FROM TR_LTM_SLS_RTN X WHERE " + KEY_JOIN
            + " ORDER BY X.AI_LN_ITM FETCH FIRST 1 ROWS ONLY) DE_ITM FROM TR_TRN T WHERE 1 = 1");
        List<Object> params = new ArrayList<Object>();

        CustomerSearchInfo customer = criteria.getCustomerSearchInfo();
        if (customer != null)
        {
            String inCustomer = " AND EXISTS (SELECT 1 FROM PA_CT C WHERE C.ID_CT = T.ID_CT AND ";
            if (!Util.isEmpty(customer.getCustomerID()))
            {
                addCondition(sql, params, " AND T.ID_CT = ?", customer.getCustomerID());
            }
            else
            {
                addCondition(sql, params, inCustomer + "C.FN_CT = ?)", customer.getFirstName());
                addCondition(sql, params, inCustomer + "C.LN_CT = ?)", customer.getLastName());
            }
        }
        TenderSearchInfo tender = criteria.getTenderSearchInfo();
        if (tender != null)
        {
            String inTender = " AND EXISTS (SELECT 1 FROM TR_LTM_TND X WHERE " + KEY_JOIN + " AND ";
            addCondition(sql, params, inTender + "X.ID_ACNT_TKN = ?)", tender.getAccountNumberToken());
            addCondition(sql, params, inTender + "X.ID_ACNT_MSK = ?)", tender.getMaskedAccountNumber());
            addCondition(sql, params, inTender + "X.ID_MICR_MSK = ?)", tender.getMaskedMicrNumber());
            addCondition(sql, params, inTender + "X.ID_GF_CD_MSK = ?)", tender.getMaskedGiftCardNumber());
        }
        if (criteria.getItemID() != null)
        {
            for (JAXBElement<String> item : criteria.getItemID().getItemIDOrItemDescription())
            {
                if ("ItemID".equals(item.getName().getLocalPart()))
                {
                    addCondition(sql, params, " AND EXISTS (SELECT 1 FROM TR_LTM_SLS_RTN X WHERE " + KEY_JOIN
                        + " AND (X.ID_ITM = ? OR X.ID_ITM_POS = ?))", item.getValue(), item.getValue());
                }
            }
        }
        if (!Util.isEmpty(criteria.getBusinessDateStart()))
        {
            addCondition(sql, params, " AND T.DC_DY_BSN >= ?", java.sql.Date.valueOf(criteria.getBusinessDateStart()));
        }
        if (!Util.isEmpty(criteria.getBusinessDateEnd()))
        {
            addCondition(sql, params, " AND T.DC_DY_BSN <= ?", java.sql.Date.valueOf(criteria.getBusinessDateEnd()));
        }
        addCondition(sql, params, " AND T.ID_STR_RT = ?", criteria.getStoreID());
        if (!criteria.getTransactionType().isEmpty())
        {
            TransactionTypeMapIfc map = DomainGateway.getFactory().getTransactionTypeMapInstance();
            sql.append(" AND T.TY_TRN IN (").append(String.join(", ",
                Collections.nCopies(criteria.getTransactionType().size(), "?"))).append(")");
            for (String descriptor : criteria.getTransactionType())
            {
                params.add(map.getTypeCode(descriptor));
            }
        }
        if (!Util.isEmpty(criteria.getTransactionStatus()))
        {
            addCondition(sql, params, " AND T.SC_TRN = ?", Integer.valueOf(criteria.getTransactionStatus()));
        }
        addCondition(sql, params, " AND COALESCE(T.FL_TRG_TRN, '0') = ?", criteria.isTrainingMode() ? "1" : "0");
        sql.append(" ORDER BY T.DC_DY_BSN, T.ID_STR_RT, T.ID_WS, T.AI_TRN");

        String locale = getLocale(request.getLocaleRequestor());
        List<TransactionInformation> found = query(sql.toString(), params, rs -> toTransactionInformation(rs, locale));
        TransactionsHeader header = factory.createTransactionsHeader();
        BigInteger max = request.getMaxResults();
        int count = max == null ? found.size() : Math.max(0, Math.min(found.size(), max.intValue()));
        header.getTransactionInfo().addAll(found.subList(0, count));
        if (count < found.size())
        {
            header.setSearchResultsExceedElement(found.size() + " transactions match, more than " + max);
        }
        return marshal(header);
    }

    /**
     * Answers a TransactionFirstItemDescriptionSearchCriteria with one description per requested
     * transaction, in request order: the description of its first line item, in the requested locale.
     *
     * @param xmlRequest the request
     * @return the marshalled TransactionFirstItemDescriptionSearchResponse
     * @throws Exception if the request cannot be answered
     */
    public String getTransactionFirstItemDescription(String xmlRequest) throws Exception
    {
        TransactionFirstItemDescriptionSearchCriteria criteria =
            (TransactionFirstItemDescriptionSearchCriteria) unmarshal(xmlRequest);
        String locale = getLocale(criteria.getLocaleRequestor());
        TransactionFirstItemDescriptionSearchResponse response =
            factory.createTransactionFirstItemDescriptionSearchResponse();
        for (TransactionID id : criteria.getTransactionIDs())
        {
            StringBuilder sql = new StringBuilder(
                "SELECT DE_ITM FROM TR_LTM_SLS_RTN WHERE ID_STR_RT = ? AND ID_WS = ? AND AI_TRN = ?");
            List<Object> params = new ArrayList<Object>(
                Arrays.asList(id.getStoreID(), id.getWorkstationID(), id.getSequenceNumber().longValue()));
            addCondition(sql, params, " AND DC_DY_BSN = ?", toSqlDate(id.getBusinessDate()));
            sql.append(" ORDER BY AI_LN_ITM FETCH FIRST 1 ROWS ONLY");
            List<String> descriptions = query(sql.toString(), params, rs -> rs.getString("DE_ITM"));
            response.getFirstItemDescription().add(toText(locale, descriptions.isEmpty() ? null : descriptions.get(0)));
        }
        return marshal(response);
    }

    /**
     * Tells whether the transaction of a QueryTransactionRequest (store, workstation, sequence number
     * and business date) is voided.
     *
     * @param xmlRequest the request
     * @return true when voided, false when not, null when there is no such transaction
     * @throws Exception if the request cannot be answered
     */
    public Boolean isVoidedTransaction(String xmlRequest) throws Exception
    {
        TransactionID id = ((QueryTransactionRequest) unmarshal(xmlRequest)).getTransactionID();
        List<Integer> statuses = query(
            "SELECT SC_TRN FROM TR_TRN WHERE ID_STR_RT = ? AND ID_WS = ? AND AI_TRN = ? AND DC_DY_BSN = ?",
            Arrays.asList(id.getStoreID(), id.getWorkstationID(), id.getSequenceNumber().longValue(),
                toSqlDate(id.getBusinessDate())),
            rs -> rs.getInt("SC_TRN"));
        return statuses.isEmpty() ? null : Boolean.valueOf(statuses.get(0) == STATUS_VOIDED);
    }

    /**
     * Answers a CertificateSearchCriteria with the gift certificate of DO_CF_GF.
     *
     * @param xmlRequest the request
     * @return the marshalled GiftCertificateDocument, or null when the certificate is unknown
     * @throws Exception if the request cannot be answered
     */
    public String getGiftCertificateDocument(String xmlRequest) throws Exception
    {
        List<GiftCertificateElement> found = findCertificate(xmlRequest, "DO_CF_GF", "ID_NMB_CF", rs ->
        {
            GiftCertificateElement element = factory.createGiftCertificateElement();
            element.setCertificateID(rs.getString("ID_NMB_CF"));
            element.setIsoCode(rs.getString("LU_CNY_ISO"));
            element.setAmount(rs.getBigDecimal("MO_VL"));
            element.setIssuingTransactionID(toTransactionID(rs));
            element.setItemSequenceNumber(BigInteger.valueOf(rs.getLong("AI_LN_ITM")));
            element.setStatus(rs.getString("SC_CF"));
            element.setPreviousStatus(rs.getString("SC_CF_PRV"));
            element.setTrainingMode("1".equals(rs.getString("FL_TRG")));
            element.setIssueDate(toDateTime(rs.getTimestamp("DC_ISS")));
            element.setRedeemDate(toDateTime(rs.getTimestamp("DC_RDM")));
            element.setVoidDate(toDateTime(rs.getTimestamp("DC_VD")));
            return element;
        });
        if (found.isEmpty())
        {
            return null;
        }
        GiftCertificateDocument document = factory.createGiftCertificateDocument();
        document.setGiftCertificateElement(found.get(0));
        return marshal(document);
    }

    /**
     * Answers a CertificateSearchCriteria with the store credit of DO_CR_STR.
     *
     * @param xmlRequest the request
     * @return the marshalled StoreCreditDocument, or null when the store credit is unknown
     * @throws Exception if the request cannot be answered
     */
    public String getStoreCreditDocument(String xmlRequest) throws Exception
    {
        List<StoreCreditElement> found = findCertificate(xmlRequest, "DO_CR_STR", "ID_CR_STR", rs ->
        {
            StoreCreditElement element = factory.createStoreCreditElement();
            element.setCertificateID(rs.getString("ID_CR_STR"));
            element.setIsoCode(rs.getString("LU_CNY_ISO"));
            element.setAmount(rs.getBigDecimal("MO_CR"));
            element.setStatus(rs.getString("SC_CR"));
            element.setPreviousStatus(rs.getString("SC_CR_PRV"));
            element.setTrainingMode("1".equals(rs.getString("FL_TRG")));
            element.setFName(rs.getString("FN_CT"));
            element.setLName(rs.getString("LN_CT"));
            element.setExpirationDate(toDateTime(rs.getTimestamp("DC_EP")));
            element.setIssueDate(toDateTime(rs.getTimestamp("DC_ISS")));
            element.setRedeemDate(toDateTime(rs.getTimestamp("DC_RDM")));
            element.setVoidDate(toDateTime(rs.getTimestamp("DC_VD")));
            return element;
        });
        if (found.isEmpty())
        {
            return null;
        }
        StoreCreditDocument document = factory.createStoreCreditDocument();
        document.setStoreCreditElement(found.get(0));
        return marshal(document);
    }

    /**
     * Finds the orders of ORD that match the criteria that are set (order, customer, store,
     * statuses) in the requested training mode, from the start index on. The amounts are in the base
     * currency.
     *
     * @param criteria the search criteria
     * @return the order summaries, or null when none match
     * @throws Exception if the query fails
     */
    public OrderSummarySearchResults getOrderSummaries(OrderSearchCriteriaVo criteria) throws Exception
    {
        StringBuilder sql = new StringBuilder("SELECT * FROM ORD WHERE COALESCE(FL_TRG, '0') = ?");
        List<Object> params = new ArrayList<Object>();
        params.add(criteria.isTrainingMode() ? "1" : "0");
        addCondition(sql, params, " AND ID_ORD = ?", criteria.getOrderId());
        addCondition(sql, params, " AND ID_CT = ?", criteria.getCustomerId());
        addCondition(sql, params, " AND ID_STR_RT = ?", criteria.getStoreId());
        if (!criteria.getStatuses().isEmpty())
        {
            sql.append(" AND ST_ORD IN (").append(String.join(", ",
                Collections.nCopies(criteria.getStatuses().size(), "?"))).append(")");
            params.addAll(criteria.getStatuses());
        }
        sql.append(" ORDER BY ID_ORD OFFSET ? ROWS");
        params.add(criteria.getStartIndex());
        String currency = DomainGateway.getBaseCurrencyType().getCountryCode();
        List<OrderSummarySearchResult> found = query(sql.toString(), params, rs ->
        {
            OrderSummarySearchResult result = new OrderSummarySearchResult();
            result.setOrderId(rs.getString("ID_ORD"));
            result.setStoreId(rs.getString("ID_STR_RT"));
            result.setCustomerId(rs.getString("ID_CT"));
            result.setFirstName(rs.getString("FN_CT"));
            result.setLastName(rs.getString("LN_CT"));
            result.setStatus(rs.getInt("ST_ORD"));
            result.setOrderTotal(rs.getBigDecimal("MO_ORD_TOT"));
            result.setCurrencyCode(currency);
            result.setCreationDate(rs.getDate("DC_ORD_CRT"));
            return result;
        });
        if (found.isEmpty())
        {
            return null;
        }
        OrderSummarySearchResults results = new OrderSummarySearchResults();
        results.getOrderSummaries().addAll(found);
        return results;
    }

    /**
     * Reads an entity of the export configuration by the search fields and returns it as a
     * replication document; adds searchResultsExceedElement when the entity's first table has more
     * rows than maxResults.
     */
    protected String replicate(String entityName, Map<String, String> search, BigInteger maxResults) throws Exception
    {
        if (search.isEmpty())
        {
            return null;
        }
        ExtractorObjectFactory extractor = new ExtractorObjectFactory();
        EntitySearchIfc entitySearch = extractor.getEntitySearchInstance();
        for (Map.Entry<String, String> field : search.entrySet())
        {
            entitySearch.addSearchField(new EntitySearchField(field.getKey(), field.getValue()));
        }
        EntityIfc entity = extractor.getEntityInstance(entityName);
        try (InputStream config = resource("replication/ExportConfig.xml");
             Connection connection = CentralOfficeDatabase.getConnection())
        {
            extractor.getReaderCatalogConfiguratorInstance().configureReaderCatalog(config)
                .readEntity(entity, entitySearch, connection);
        }
        if (entity.getRowCount() == 0)
        {
            return null;
        }
        EntityBatchIfc batch = extractor.getEntityBatchInstance();
        batch.setBatchId(entityName + "-" + System.currentTimeMillis());
        batch.addEntity(entity);
        Document document = batch.generateDocument();
        int mainRows = entity.getTables().values().iterator().next().size();
        if (maxResults != null && mainRows > maxResults.intValue())
        {
            document.getDocumentElement().appendChild(document.createElement(EXCEED_ELEMENT));
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        if (logger.isDebugEnabled())
        {
            logger.debug("Replicating " + entityName + ": " + writer);
        }
        return writer.toString();
    }

    /**
     * Reads the certificate of a CertificateSearchCriteria by its ID and, when UseTrainingMode is
     * set, its training mode.
     */
    protected <T> List<T> findCertificate(String xmlRequest, String table, String idColumn, RowReader<T> reader)
        throws Exception
    {
        CertificateSearchInfo info = ((CertificateSearchCriteria) unmarshal(xmlRequest)).getCertificateSearchInfo();
        StringBuilder sql = new StringBuilder("SELECT * FROM " + table + " WHERE " + idColumn + " = ?");
        List<Object> params = new ArrayList<Object>();
        params.add(info.getCertificateID());
        if (info.isUseTrainingMode())
        {
            addCondition(sql, params, " AND COALESCE(FL_TRG, '0') = ?", info.isTrainingMode() ? "1" : "0");
        }
        return query(sql.toString(), params, reader);
    }

    /** Builds the TransactionInformation of one row of the transaction header query. */
    protected TransactionInformation toTransactionInformation(ResultSet rs, String locale) throws Exception
    {
        TransactionInformation info = factory.createTransactionInformation();
        info.setTransactionID(toTransactionID(rs));
        if (rs.getString("NM_LCN") != null)
        {
            info.setStoreName(toText(rs.getString("LCL") != null ? rs.getString("LCL") : locale, rs.getString("NM_LCN")));
        }
        String descriptor = DomainGateway.getFactory().getTransactionTypeMapInstance().getDescriptor(rs.getInt("TY_TRN"));
        info.setTransactionTypeCode(descriptor != null ? descriptor : rs.getString("TY_TRN"));
        info.setTransactionTotal(rs.getBigDecimal("MO_TOT_TRN"));
        info.setUnitsSold(rs.getBigDecimal("QU_SUM"));
        if (rs.getString("DE_ITM") != null)
        {
            info.setFirstItemDescr(toText(locale, rs.getString("DE_ITM")));
        }
        Timestamp end = rs.getTimestamp("TS_TRN_END");
        info.setTransactionTimeStamp(toDateTime(end != null ? end : new Timestamp(rs.getDate("DC_DY_BSN").getTime())));
        return info;
    }

    /** Builds a TransactionID from the key columns ID_STR_RT, ID_WS, AI_TRN and DC_DY_BSN of a row. */
    protected TransactionID toTransactionID(ResultSet rs) throws Exception
    {
        TransactionID id = factory.createTransactionID();
        id.setStoreID(rs.getString("ID_STR_RT"));
        id.setWorkstationID(rs.getString("ID_WS"));
        id.setSequenceNumber(BigInteger.valueOf(rs.getLong("AI_TRN")));
        java.sql.Date businessDate = rs.getDate("DC_DY_BSN");
        if (businessDate != null)
        {
            LocalDate date = businessDate.toLocalDate();
            id.setBusinessDate(DatatypeFactory.newInstance().newXMLGregorianCalendarDate(
                date.getYear(), date.getMonthValue(), date.getDayOfMonth(), DatatypeConstants.FIELD_UNDEFINED));
        }
        return id;
    }

    /** @return the XML date-time of a timestamp, null for null */
    protected XMLGregorianCalendar toDateTime(Timestamp timestamp) throws Exception
    {
        if (timestamp == null)
        {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        return DateTimeServiceLocator.getDateTimeService().toXMLGregorianCalendar(calendar);
    }

    /** @return the SQL date of the year, month and day of an XML date, null for null */
    protected java.sql.Date toSqlDate(XMLGregorianCalendar date)
    {
        return date == null ? null : java.sql.Date.valueOf(LocalDate.of(date.getYear(), date.getMonth(), date.getDay()));
    }

    /** @return a localized text element holding the text in the locale, or no text for null */
    protected LocalizedTextElement toText(String locale, String text)
    {
        LocalizedTextElement element = factory.createLocalizedTextElement();
        if (text != null)
        {
            LocalizedTextElement.Text entry = factory.createLocalizedTextElementText();
            entry.setLocale(locale);
            entry.setValue(text);
            element.getText().add(entry);
        }
        return element;
    }

    /** @return the default locale of the requestor, else the locale of this server */
    protected String getLocale(LocaleRequestorElement requestor)
    {
        if (requestor != null && !Util.isEmpty(requestor.getDefaultLocale()))
        {
            return requestor.getDefaultLocale();
        }
        return Locale.getDefault().toString();
    }

    /** Puts a search field when its value is set. */
    protected static void addField(Map<String, String> search, String column, String value)
    {
        if (!Util.isEmpty(value))
        {
            search.put(column, value);
        }
    }

    /** Appends a condition and its parameters when the first parameter is set (not null, not empty). */
    protected static void addCondition(StringBuilder sql, List<Object> params, String condition, Object... values)
    {
        if (values[0] != null && !"".equals(values[0]))
        {
            sql.append(condition);
            params.addAll(Arrays.asList(values));
        }
    }

    /** Runs a query with JDBC parameters on the Central Office database and reads every row. */
    protected static <T> List<T> query(String sql, List<?> params, RowReader<T> reader) throws Exception
    {
        List<T> rows = new ArrayList<T>();
        try (Connection connection = CentralOfficeDatabase.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql))
        {
            for (int i = 0; i < params.size(); i++)
            {
                statement.setObject(i + 1, params.get(i));
            }
            try (ResultSet rs = statement.executeQuery())
            {
                while (rs.next())
                {
                    rows.add(reader.read(rs));
                }
            }
        }
        return rows;
    }

    /** @return a class-path resource */
    protected static InputStream resource(String name)
    {
        return TransactionIntegrationService.class.getClassLoader().getResourceAsStream(name);
    }

    /** @return the shared JAXB context of the message classes */
    protected static synchronized JAXBContext getJAXBContext() throws Exception
    {
        if (jaxbContext == null)
        {
            jaxbContext = JAXBContext.newInstance(JAXB_CONTEXT);
        }
        return jaxbContext;
    }

    /** @return the message object of an XML request */
    protected static Object unmarshal(String xml) throws Exception
    {
        return getJAXBContext().createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)));
    }

    /** @return the XML text of a message object */
    protected static String marshal(Object message) throws Exception
    {
        StringWriter writer = new StringWriter();
        getJAXBContext().createMarshaller().marshal(message, writer);
        return writer.toString();
    }
}
