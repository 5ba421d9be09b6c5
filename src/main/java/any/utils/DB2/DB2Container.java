/*
 * Holds the names and IDs identifying one DB2 tablespace container, together with the instance,
 * database and tablespace it belongs to. Values are set once in the constructor and only read
 * afterwards.
 */
package any.utils.DB2;

/**
 * This utility class is used for DB2 TableSpaceContainer related data
 */

public class DB2Container {
	
	private String instanceName = null;
	private String databaseName = null;
	private String tablespaceID = null;
	private String tablespaceName = null;
	private String containerID = null;
	private String containerName = null;

	
	/**
	 * Arguments are stored as given, including null, in the order instance, database, tablespace
	 * ID, tablespace name, container ID, container name.
	 */
	public DB2Container (
			String instName,
			String dbName,
			String tablespaceId,
			String tablespaceName,
			String containerID,
			String containerName
	) {
		
		this.instanceName = instName;
		this.databaseName = dbName;
		this.tablespaceID = tablespaceId;
		this.tablespaceName = tablespaceName;
		this.containerID = containerID;
		this.containerName = containerName;
		
	}
	
	public String getContainerID () {
		return this.containerID;
	}
	
	public String getContainerName () {
		
		return this.containerName;
			
	}
	
	public String getInstName () {
		return this.instanceName;
	}
	
	public String getDbName () {
		
		return this.databaseName;
			
	}
	
	public String getTablespaceID () {
		return this.tablespaceID;
	}
	
	public String getTablespaceName () {
		
		return this.tablespaceName;
			
	}
}
