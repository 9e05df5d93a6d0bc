CREATE MULTISET TABLE shop.customer ,NO FALLBACK ,
     NO BEFORE JOURNAL,
     NO AFTER JOURNAL,
     CHECKSUM = DEFAULT,
     DEFAULT MERGEBLOCKRATIO
     (
      id INTEGER NOT NULL,
      name VARCHAR(50) CHARACTER SET LATIN NOT CASESPECIFIC,
      created DATE FORMAT 'YYYY-MM-DD')
UNIQUE PRIMARY INDEX ( id );
CREATE MULTISET TABLE shop.orders ,NO FALLBACK ,
     NO BEFORE JOURNAL,
     NO AFTER JOURNAL
     (
      id INTEGER NOT NULL,
      customer_id INTEGER,
      amount DECIMAL(10,2) FORMAT '-(8)9.99',
      CONSTRAINT pk_orders PRIMARY KEY ( id ),
      CONSTRAINT fk_orders_customer FOREIGN KEY ( customer_id ) REFERENCES shop.customer ( id ))
PRIMARY INDEX ( customer_id );
REPLACE VIEW shop.big_orders AS LOCKING ROW FOR ACCESS
SELECT o.id, c.name FROM shop.orders o JOIN shop.customer c ON o.customer_id = c.id WHERE o.amount > 100;
