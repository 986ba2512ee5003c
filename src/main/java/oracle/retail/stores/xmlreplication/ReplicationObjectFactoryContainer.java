package oracle.retail.stores.xmlreplication;

/**
 * Singleton that holds the object factories of the XML data replication
 * engine, shared by every operation and connection of the process.
 */
public class ReplicationObjectFactoryContainer
{
    /** The one instance. */
    private static final ReplicationObjectFactoryContainer instance = new ReplicationObjectFactoryContainer();

    /** Factory of the export (extractor) objects; null until set. */
    protected ExtractorObjectFactory extractorObjectFactory = null;

    /** Factory of the import objects; null until set. */
    protected ImporterObjectFactoryIfc importerObjectFactory = null;

    /**
     * Only getInstance creates the container.
     */
    private ReplicationObjectFactoryContainer()
    {
    }

    /**
     * @return the one container of the process
     */
    public static ReplicationObjectFactoryContainer getInstance()
    {
        return instance;
    }

    /**
     * @return the extractor object factory, or null when none is set
     */
    public ExtractorObjectFactory getExtractorObjectFactory()
    {
        return extractorObjectFactory;
    }

    /**
     * @param factory the extractor object factory to use
     */
    public void setExtractorObjectFactory(ExtractorObjectFactory factory)
    {
        this.extractorObjectFactory = factory;
    }

    /**
     * @return the importer object factory, or null when none is set
     */
    public ImporterObjectFactoryIfc getImporterObjectFactory()
    {
        return importerObjectFactory;
    }

    /**
     * @param factory the importer object factory to use
     */
    public void setImporterObjectFactory(ImporterObjectFactoryIfc factory)
    {
        this.importerObjectFactory = factory;
    }
}
